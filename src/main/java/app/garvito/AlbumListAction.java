/*
 * Packs the receive screen's behaviours into one Kotlin function object, picked by kind: case 0
 * collects vault assets to send, cases 1 to 5 and 7 to 10 lay out views through a ConstraintMaker,
 * case 6 opens a page, and the default branch handles that page's result. Each call casts its
 * single argument to the type its branch expects (ButtonConfig, ConstraintMaker or List), so a
 * kind paired with the wrong argument fails at the cast or at the null check. Case 6 builds a new
 * instance with kind 11, which no numbered case matches, linking the opened page back to
 * sendAssets or to cancelling the shared NearDropManager. Every branch returns Unit.
 */
package app.garvito;

import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;

import app.ui2.ToolbarFragment;

import app.ui3.AppScope;
import app.ui3.Localizer;

import app.brabetix.PasswordMode;

import app.vault.VaultBloc;

import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import albumview.AlbumPasswordFragment;

import alert2.ButtonConfig;

import android.content.SharedPreferences;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class AlbumListAction implements Function1<Object, Unit> {

    public AlbumListAction(NearDropReceiveFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        NearDropReceiveFragment nearDropReceiveFragment = this.owner;
        switch (i) {
            case 0:
                // Gather the assets of all regular albums; if one of them lies in a locked
                // album, ask for that album's PIN before sending.
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int initialState = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                VaultBloc scopeBloc = AppScope.vaultBloc;
                SharedPreferences sharedPreferences = AppPrefs.preferences;
                // The global PVApplication.flag is passed to getSortedAlbums as its first option;
                // the type filter below applies whatever its value.
                boolean includeHiddenAlbums = PVApplication.flag;
                scopeBloc.getClass();
                VaultBloc vaultBloc = VaultBloc.INSTANCE;
                ArrayList arrayList = new ArrayList();
                // A null album list is treated like an empty one: arrayList stays empty, the
                // search finds nothing, and sendAssets receives an empty list.
                List sortedAlbums = VaultBloc.getSortedAlbums$default(scopeBloc, includeHiddenAlbums, null, 6);
                if (sortedAlbums != null) {
                    Iterator it = sortedAlbums.iterator();
                    while (it.hasNext()) {
                        VaultAlbum vaultAlbum = (VaultAlbum) it.next();
                        // Trash, system and hidden albums are skipped, so their assets are never
                        // sent from this action. A child album's assets come with its parent's tree.
                        if (vaultAlbum.parentAlbumId == null && !Intrinsics.areEqual(vaultAlbum.getTypeLabel(), AlbumType.trash.label) && !Intrinsics.areEqual(vaultAlbum.getTypeLabel(), AlbumType.system.label) && !Intrinsics.areEqual(vaultAlbum.getTypeLabel(), AlbumType.hidden.label)) {
                            // Albums come from the scoped bloc but their asset trees are read
                            // through VaultBloc.INSTANCE; a null result adds nothing, and assets
                            // are appended in album order.
                            List assetsInAlbumTree = VaultBloc.getAssetsInAlbumTree(vaultBloc, vaultAlbum, 2);
                            if (assetsInAlbumTree != null) {
                                arrayList.addAll(assetsInAlbumTree);
                            }
                        }
                    }
                }
                // hashSet records albumIds already examined, so each album's ancestor lookup runs
                // once however many assets it holds; for assets in albums A, A, B the lookups are
                // A then B.
                HashSet hashSet = new HashSet();
                Iterator it3 = arrayList.iterator();
                // Stays null unless a lookup returns an album, which ends the search at once; an
                // asset whose getAlbum() is null leaves it untouched.
                VaultAlbum vaultAlbum2 = null;
                // The labeled outer loop runs its body once: the inner loop either breaks out on
                // the first hit or exhausts the iterator, and the unconditional break then ends
                // it.
                search: while (true) {
                    while (it3.hasNext()) {
                        VaultAsset vaultAsset = (VaultAsset) it3.next();
                        if (!hashSet.contains(vaultAsset.albumId)) {
                            hashSet.add(vaultAsset.albumId);
                            VaultAlbum album = vaultAsset.getAlbum();
                            if (album != null && (vaultAlbum2 = album.findVisibleAncestor()) != null) {
                                break search;
                            }
                        }
                    }
                    break search;
                }
                // Only the first album found goes to the password screen, even if later assets
                // belong to other albums that would also match.
                if (vaultAlbum2 != null) {
                    TransitionFragment albumPasswordFragment = new AlbumPasswordFragment(PasswordMode.checkPin, vaultAlbum2, Localizer.localize("(Only check one locked album to do the function)"));
                    // The password screen gets its own copy of the collected assets as its dismiss
                    // argument, so later changes to arrayList do not reach it.
                    albumPasswordFragment.setAdditionalDismissArg(new ArrayList(arrayList));
                    albumPasswordFragment.presentFade(nearDropReceiveFragment, null);
                } else {
                    // With no matching album the assets are sent straight away, with no PIN check.
                    nearDropReceiveFragment.sendAssets(arrayList);
                }
                return Unit.INSTANCE;
            case 1:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int initialState2 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // A square of smallSize on each side, centred horizontally and pinned to the
                // parent's bottom edge.
                constraintMaker.centerX.centerInParent();
                constraintMaker.width.setMargin(nearDropReceiveFragment.smallSize);
                constraintMaker.height.setMargin(nearDropReceiveFragment.smallSize);
                constraintMaker.bottom.connectSideToParent();
                break;
            case 2:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                int initialState3 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                // A 200 dp by 3 dp bar, centred, starting 10 dp below the overlay view's bottom.
                constraintMaker2.width.setMargin(MathUtils.dpToPx(200));
                constraintMaker2.centerX.centerInParent();
                constraintMaker2.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getOverlayView()).bottom).offsetBy(MathUtils.dpToPx(10));
                constraintMaker2.height.setMargin(MathUtils.dpToPx(3));
                break;
            case 3:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                int initialState4 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker3, "maker");
                constraintMaker3.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker3.centerX.centerInParent();
                // Placed 19 dp under the progress bar; the height is a plain 20 passed without
                // dpToPx, unlike the offset.
                constraintMaker3.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getProgressBar()).bottom).offsetBy(MathUtils.dpToPx(19));
                constraintMaker3.height.setMargin(20);
                break;
            case 4:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                int initialState5 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker4, "maker");
                constraintMaker4.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker4.centerX.centerInParent();
                // Same width and height as case 3 but anchored 12 dp below the overlay view
                // instead of the progress bar.
                constraintMaker4.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getOverlayView()).bottom).offsetBy(MathUtils.dpToPx(12));
                constraintMaker4.height.setMargin(20);
                break;
            case 5:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                int initialState6 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker5, "maker");
                constraintMaker5.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker5.centerX.centerInParent();
                // Anchored below the pending view with an offset of 22, also given without dp
                // conversion.
                constraintMaker5.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getPendingView()).bottom).offsetBy(22);
                constraintMaker5.height.setMargin(20);
                break;
            case 6:
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int initialState7 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(buttonConfig2, "it");
                ToolbarFragment garviToPage = new GarviToPage();
                garviToPage.initialNavBarVisible = false;
                // The page's result is delivered to a new AlbumListAction of kind 11, which falls
                // to the default branch below.
                TransitionFragment.presentWithListener$default(nearDropReceiveFragment, garviToPage, new AlbumListAction(nearDropReceiveFragment, 11), 62);
                break;
            case 7:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                int initialState8 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker6, "maker");
                constraintMaker6.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker6.height.setMargin(nearDropReceiveFragment.mediumSize);
                constraintMaker6.centerX.centerInParent();
                // largeSize by mediumSize, centred on the content view's safe-area guide rather
                // than on the parent.
                constraintMaker6.center.alignWith(nearDropReceiveFragment.getContentView2().getSafeAreaLayoutGuide());
                break;
            case 8:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                int initialState9 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker7, "maker");
                constraintMaker7.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker7.centerX.centerInParent();
                // Height follows the pending view at 0.66 of its width, so a 300 px pending view
                // gives 198 px.
                constraintMaker7.height.connectEqual((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getPendingView()).width).multipliedBy((float) 0.66);
                // The top sits 70 dp below the content view's safe-area top, independent of the
                // pending view whose width sets the height.
                constraintMaker7.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getContentView2().getSafeAreaLayoutGuide()).top).offsetBy(MathUtils.dpToPx(70));
                break;
            case 9:
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                int initialState10 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker8, "maker");
                // Cases 9 and 10 share the width and the 30 dp gap below the pending view; they
                // differ only in height, mediumSize here and 70 dp in case 10.
                constraintMaker8.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker8.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getPendingView()).bottom).offsetBy(MathUtils.dpToPx(30));
                constraintMaker8.height.setMargin(nearDropReceiveFragment.mediumSize);
                constraintMaker8.centerX.centerInParent();
                break;
            case 10:
                ConstraintMaker constraintMaker9 = (ConstraintMaker) obj;
                int initialState11 = NearDropReceiveFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker9, "maker");
                constraintMaker9.width.setMargin(nearDropReceiveFragment.largeSize);
                constraintMaker9.top.connectSides((ViewConstraint) MiscUtils.anchorsOf(nearDropReceiveFragment.getPendingView()).bottom).offsetBy(MathUtils.dpToPx(30));
                constraintMaker9.height.setMargin(MathUtils.dpToPx(70));
                constraintMaker9.centerX.centerInParent();
                break;
            default:
                // Result of the nearby-drop page: send the returned assets, or cancel the manager.
                List list = (List) obj;
                int initialState12 = NearDropReceiveFragment.INITIAL_STATE;
                // Any non-null list, even an empty one, is sent; only null leads to cancelling.
                if (list != null) {
                    nearDropReceiveFragment.sendAssets(list);
                    return Unit.INSTANCE;
                }
                // The shared manager is created lazily with double-checked locking, so cancel
                // always has an instance even if nothing created one earlier.
                if (NearDropManager.sharedInstance == null) {
                    synchronized (NearDropManager.class) {
                        if (NearDropManager.sharedInstance == null) {
                            NearDropManager.sharedInstance = new NearDropManager();
                        }
                    }
                }
                NearDropManager nearDropManager = NearDropManager.sharedInstance;
                Intrinsics.checkNotNull(nearDropManager);
                nearDropManager.cancel();
                return Unit.INSTANCE;
        }
        // Layout branches break out of the switch and return Unit here.
        return Unit.INSTANCE;
    }

    // Selects which action or set of constraints is applied.
    public final int kind;
    /**
     * Fragment whose views, sizes and sendAssets the branches use; it is held for the object's
     * whole lifetime.
     */
    public final NearDropReceiveFragment owner;


}
