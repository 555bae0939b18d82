/*
 * Serves two unrelated purposes, depending on the constructor. Built with a label, it returns
 * constraint blocks for the empty view. Built with a fragment and an album, it handles a yes/no
 * result. In that mode, on true, variant 0 launches an AlbumListTask on the sync dispatcher and
 * any other variant presents AlbumOptionsVc for the album. A false result does nothing.
 */
package app.vault.ui;

import app.album4.AlbumOptionsVc;
import app.ui2.ToolbarFragment;
import app.ui.AlbumListTask;
import app.ui.TransitionFragment;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.vault2.VaultAlbum;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchVcConfirmAction implements Function1<Object, Unit> {

    public final int variant;

    public final PhotoSearchFragment fragment;

    public final VaultAlbum album;

    /** Cases 3 and 4: the empty view's hint (3) and image (4), placed by its "no results" label. */
    public final cn.evnemex.pv.utilities.UILabel label;

    public SearchVcConfirmAction(cn.evnemex.pv.utilities.UILabel label, int variant) {
        this.variant = variant;
        this.fragment = null;
        this.album = null;
        this.label = label;
    }

    public SearchVcConfirmAction(PhotoSearchFragment photoSearchFragment, VaultAlbum vaultAlbum, int variant) {
        this.variant = variant;
        this.fragment = photoSearchFragment;
        this.album = vaultAlbum;
        this.label = null;
    }

    @Override
    public final Unit invoke(Object obj) {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        VaultAlbum vaultAlbum = this.album;
        // A non-null label selects the layout branch whatever the variant is, and the argument is
        // then read as a ConstraintMaker rather than a Boolean.
        if (this.label != null) {
            app.ui.ConstraintMaker make = (app.ui.ConstraintMaker) obj;
            make.centerX.equalToSuperview();
            if (i0 == 3) {
                // Variant 3 sits 8 dp below the label's bottom anchor. Any other variant ends 16
                // dp above the label's top anchor; the negative offset is what moves it upward.
                make.top.equalTo(com.bumptech.glide.d_2.x(this.label).bottom).offset(app.util.MathUtils.dpToPx(8.0f));
            } else {
                make.bottom.equalTo(com.bumptech.glide.d_2.x(this.label).top).offset(-app.util.MathUtils.dpToPx(16.0f));
            }
            return unit;
        }
        // Unboxing throws if the argument is null or not a Boolean.
        boolean zBooleanValue = (Boolean) obj;
        switch (i0) {
            case 0:
                int i4 = PhotoSearchFragment.ALBUM_SECTION;
                if (zBooleanValue) {
                    // The album is checked only on a true result, so a null album throws only when
                    // the action is confirmed.
                    Intrinsics.checkNotNullParameter(vaultAlbum, "album");
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new AlbumListTask(vaultAlbum, this.fragment, null, 12));
                }
                return unit;
            default:
                int i5 = PhotoSearchFragment.ALBUM_SECTION;
                if (zBooleanValue) {
                    // The options screen is presented with its nav bar hidden.
                    ToolbarFragment albumOptionsVc = new AlbumOptionsVc(vaultAlbum);
                    albumOptionsVc.initialNavBarVisible = false;
                    TransitionFragment.presentFragment(this.fragment, albumOptionsVc, null, null, null, 62);
                }
                return unit;
        }
    }
}
