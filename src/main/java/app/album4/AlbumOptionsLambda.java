/*
 * Supplies the no-argument callbacks used around the album options controller, with the
 * constructor's id picking the branch. One branch builds a custom-themed button for the controller
 * and one refreshes its album from the repository. The others close the controller or open the PIN
 * passcode screen for its album.
 */
package app.album4;

import android.content.Context;

import app.brabetix.PasswordMode;

import app.ui.ActionCallback;
import app.ui.TransitionFragment;

import app.ui3.AppScope;
import app.ui3.ThemeMode;

import app.vault.VaultRepository;

import app.vault2.VaultAlbum;

import cn.evnemex.pv.utilities.UIButton;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final /* synthetic */ class AlbumOptionsLambda implements Function0 {
  public final /* synthetic */ int $r8$classId;
  public final /* synthetic */ AlbumOptionsVc 
 f$0;

  public AlbumOptionsLambda(AlbumOptionsVc  albumOptionsVc, int i) {
    this.$r8$classId = i;
    this.f$0 = albumOptionsVc;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int i = this.$r8$classId;
    Unit unit = Unit.INSTANCE;
    AlbumOptionsVc albumOptionsVc = this.f$0;
    switch (i) {
      case 0:
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // branch must run only while it is attached.
        Context requireContext = albumOptionsVc.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        return new UIButton(requireContext, ThemeMode.custom);
      case 1:
        VaultRepository vaultRepository = AppScope.scope;
        long j = albumOptionsVc.album.albumId;
        vaultRepository.getClass();
        // Reloads the album by its id. If the repository returns null, the old album object stays
        // in place rather than being cleared.
        VaultAlbum albumById = VaultRepository.getAlbumById(j);
        if (albumById != null) {
          albumOptionsVc.album = albumById;
        }
        return unit;
      case 2:
        TransitionFragment.dismiss$default(albumOptionsVc, null, 7);
        return unit;
      case 3:
        TransitionFragment.dismiss$default(albumOptionsVc, null, 7);
        return unit;
      case 4:
        // Unlike cases 2 and 3, this dismisses with true and passes ActionCallback 27 as the
        // completion.
        albumOptionsVc.dismiss(true, null, new ActionCallback(27));
        return unit;
      case 5:
        albumOptionsVc.showPasscodeScreen(PasswordMode.enablePin, albumOptionsVc.album);
        return unit;
      default:
        // Case 5 and the default behave the same way.
        albumOptionsVc.showPasscodeScreen(PasswordMode.enablePin, albumOptionsVc.album);
        return unit;
    }
  }
}
