/*
 * Packs many unrelated one-argument callbacks into a single Function1: a constructor stores a case
 * number and two captured values, and invoke switches on the number, casts the captured values and
 * the argument to the types that case expects, and runs that body. The cases fall into four
 * groups: constraint blocks that lay out alert, picker and ad views; album and search screen
 * handlers that rebuild data sources or push new screens; settings input checks; and cloud-drive
 * handlers that read HTTP results, OAuth redirects or downloads for Baidu Pan, Box, Dropbox and
 * Google and report through an EventSink or a login callback. The captured fields are final, so
 * one instance can be invoked many times, while Ref holders among them are read at invoke time and
 * pick up later writes by their creator. Most cases return Unit; the name checks in cases 9 and 20
 * return a Boolean.
 */
package app.ui;

import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.UICollectionView;

import app.ads.AdListener;
import app.ads.AdConsumedCallback;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.AdSdk;
import app.ads.AdSdkFactory;
import app.ads.AdSlot;
import app.ads.AdVendor;
import app.album2.AlbumDataSource;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import renralix.AlbumRenraLixController;
import renralix.RenraLixFragment;
import renralix.ControllerAction;
import renralix.PickerLayoutAction;
import app.grid.SelectionMode;
import app.cloud.drive.AuthToken;
import app.cloud.drive.BaiduOAuthException;
import app.cloud.drive.BaiduPanService;
import app.cloud.drive.BoxCloudService;
import app.cloud.drive.UploadSession;
import app.ui.ContinuationStep;
import app.cloud.drive.DropboxCloudService;
import app.cloud.drive.GoogleAuthService;
import app.cloud.callbacks.UploadError;
import vault2.CloudItem;
import app.cloudsync.CloudFolders;
import collection.adapter.GridIndexPath;
import app.sortoptions.FileSortOrder;
import app.sortoptions.ImageLabelCell;
import app.sortoptions.TitleStyle;
import app.gesture.LayoutConfigurator;
import app.ui2.AssetGridFragment;
import okhttp3.Response;
import androidx.constraintlayout.widget.ConstraintSet;
import app.util.MathUtils;
import app.prefs.AppPrefs;
import app.grid.AssetCell;
import app.vault.ui.PhotoSearchFragment;
import app.ui2.VaultAssetPageViewController;
import app.settings.SettingsViewController;
import app.ui.menu.SettingsItem;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.PairedLists;
import app.ui3.SelectionScope;
import app.vault.VaultRepository.TagResult;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.AlbumFetchedResults;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** One-argument callback shared by several lambdas; {@code $r8$classId} selects the body to run. */
public final class ApplicationStore implements Function1 {
    /**
     * Chooses the switch case in invoke; it is set once by a constructor, so an instance runs the
     * same body on every call. Values with no case of their own, such as 1 or 27, reach the
     * default Google token case.
     */
    public final int $r8$classId;
    /**
     * First captured value; its type depends on the case and is cast on every invoke, so pairing a
     * value with the wrong case number fails with ClassCastException on the first call, not at
     * construction.
     */
    public final Object f$0;
    /**
     * Second captured value, cast the same way; some cases keep a Ref or an array here and read
     * its contents only when invoked.
     */
    public final Object f$1;

    /**
     * obj is cast to whatever the chosen case expects, such as an HttpResult, a ConstraintMaker or
     * ConstraintSet, a Uri, a String, a Boolean, an asset or an EventSink. Cases that call
     * checkNotNullParameter throw on a null argument before doing any work.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Shared return value for every case except 9 and 20, which return a Boolean.
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            // Case 0 handles the reply to a request to mail a verification code and reuses an
            // alert that is already showing a loading state. The login screen moves forward only
            // when there is no "errorMessage" and "result" is "ok"; every other reply ends in an
            // error alert.
            case 0: {
                AlertViewController alertViewController = (AlertViewController) this.f$0;
                EmailSettingFragment loginViewModel = (EmailSettingFragment) this.f$1;
                HttpResult httpResult = (HttpResult) obj;
                Integer errorIcon = R.drawable.ic_error;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                // A transport error only sets the global failure flag and processing continues;
                // with a null body it falls through to the generic failure alert below.
                if (httpResult.error != null) {
                    CommonUtilKt.setRequestFailed(true);
                }
                byte[] body = httpResult.body;
                if (body != null) {
                    try {
                        JsonValue jsonValue = new JsonValue(body);
                        CommonUtilKt.logDebug("EmailSetting", jsonValue.getValue().toString());
                        // toStringOrNull gives null when the key is absent, and that is what
                        // routes a success reply to the else-if branch. Any non-null message other
                        // than the rate-limit text falls through to the generic failure.
                        String errorMessage = jsonValue.getChild("errorMessage").toStringOrNull();
                        if (errorMessage != null) {
                            CommonUtilKt.logDebug("EmailSetting", "errorMessage:".concat(errorMessage));
                            // The server text must match exactly. A reply of "Too Quick! 30" shows
                            // the wait-and-retry text and returns early, so the generic alert is
                            // not added on top of it.
                            if (errorMessage.equals("Too Quick! 30")) {
                                String message = Localizer.localize("You can only send verfication code once per 30 seconds, please wait a moment and retry");
                                alertViewController.setLoading(false);
                                alertViewController.setImageResId(errorIcon);
                                alertViewController.setSubtitle(message);
                                ButtonStyle buttonStyle = ButtonStyle.Filled;
                                String okTitle = Localizer.localize("OK");
                                // The rate-limit OK button is built with 2 and the generic failure
                                // button below with 3, so the two buttons run different actions on
                                // the same login view model.
                                AlbumCounts okAction = new AlbumCounts(loginViewModel, 2);
                                alertViewController.addAction(new ButtonConfig(buttonStyle, okTitle, okAction, 12));
                                return unit;
                            }
                        } else if (jsonValue.getChild("result").toStringOrEmpty().equals("ok")) {
                            // On success the alert is closed before the view model switches to the
                            // code-entry state. updateUi then redraws the screen, and focus and
                            // the keyboard go to the code field so typing can start at once.
                            TransitionFragment.dismissAlert(alertViewController, null, 7);
                            loginViewModel.uiState = LoginMethod.VerificationCode;
                            loginViewModel.updateUi();
                            loginViewModel.getVerification_code_view().requestFocus();
                            CommonUtilKt.showKeyboard(loginViewModel.getVerification_code_view());
                            return unit;
                        }
                    } catch (Throwable throwable) {
                        String url = AppPrefs.getApiBaseUrl().concat("sendMailValid/");
                        String jsonString = new String(body, Charsets.UTF_8);
                        String description = CommonUtilKt.describeThrowable(throwable);
                        CommonUtilKt.logDebug("EmailSetting", "json crash url:" + url + " jsonString:" + jsonString + " erro:" + description);
                    }
                } else {
                    CommonUtilKt.logDebug("EmailSetting", "no response data");
                }
                // Reached after a parse exception, an absent body, an unrecognised errorMessage,
                // or a result other than "ok".
                String failureMessage = Localizer.localize("Failed to Send Verification Code to Your Email");
                alertViewController.setLoading(false);
                alertViewController.setImageResId(errorIcon);
                alertViewController.setSubtitle(failureMessage);
                ButtonStyle buttonStyle = ButtonStyle.Filled;
                String okTitle = Localizer.localize("OK");
                AlbumCounts okAction = new AlbumCounts(loginViewModel, 3);
                alertViewController.addAction(new ButtonConfig(buttonStyle, okTitle, okAction, 12));
                return unit;
            }
            // Case 2 lays out a label next to the icon of an ImageLabelCell. Its right edge is
            // tied to a reference from the container with offset -20 and its left edge to a
            // reference from the icon view with offset 8. It has width constant 0, height 24 and
            // is centred vertically.
            case 2: {
                ConstraintLayout constraintLayout = (ConstraintLayout) this.f$0;
                ImageLabelCell imageLabelCell = (ImageLabelCell) this.f$1;
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.right.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(constraintLayout).f).offset(-20);
                maker.left.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(imageLabelCell.iconView).f).offset(8);
                maker.width.equalToConstant(0);
                maker.height.equalToConstant(24);
                maker.centerY.alignToParent();
                return unit;
            }
            // Case 3 rebuilds a picker fragment's data source when the selected assets arrive. The
            // fragment's sortOption picks the title style: MODIFIED is checked last and therefore
            // wins, then CREATED, and PLAIN otherwise.
            case 3: {
                RenraLixFragment renraLixFragment = (RenraLixFragment) this.f$0;
                VaultAlbum vaultAlbum = (VaultAlbum) this.f$1;
                AlbumFetchedResults selectedAssets = (AlbumFetchedResults) obj;
                TitleStyle plainStyle = TitleStyle.PLAIN;
                TitleStyle createdStyle = Intrinsics.areEqual(renraLixFragment.sortOption, FileSortOrder.CREATED) ? TitleStyle.CREATED : plainStyle;
                TitleStyle titleStyle = Intrinsics.areEqual(renraLixFragment.sortOption, FileSortOrder.MODIFIED) ? TitleStyle.MODIFIED : createdStyle;
                // The album's fake flag and the fragment's asset filter shape the query, and the
                // results are paired with the incoming selection in a new AlbumDataSource.
                AlbumFetchedResults albumAssets = VaultBloc.queryAlbumAssets(AppScope.vaultBloc, vaultAlbum.fake, vaultAlbum, null, renraLixFragment.assetFilter, titleStyle, 96);
                // setDataSource runs before getDataSource, so the observer below is attached to
                // the new source and not to the one it replaces.
                renraLixFragment.setDataSource(new AlbumDataSource(albumAssets, selectedAssets)); AlbumFetchedResults dataSource = renraLixFragment.getDataSource();
                LifecycleOwner viewLifecycleOwner = renraLixFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // Observing with the view lifecycle owner instead of the fragment ties the
                // observer to the fragment's view. PickerLayoutAction with 3 reacts to later
                // changes.
                dataSource.observe(viewLifecycleOwner, new PickerLayoutAction(renraLixFragment, 3));
                return unit;
            }
            // Case 4 sizes a horizontally centred box inside a RenraLixFragment: 260 dp wide after
            // rounding, with its height taken from the shared FloatRef and its top set below the
            // container's top safe-area inset.
            case 4: {
                Ref.FloatRef height = (Ref.FloatRef) this.f$0;
                RenraLixFragment renraLixFragment = (RenraLixFragment) this.f$1;
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.width.equalToConstant(MathUtils.dpRound(260.0f));
                // height.element is read when the constraints are built, so a value the creator
                // writes into the Ref after making this callback is the one used.
                make.height.equalToConstant(height.element);
                make.top.equalToSuperview().margin(renraLixFragment.getContainerView().getSafeAreaInsets().top);
                make.centerX.alignToParent();
                return unit;
            }
            // Case 5 repeats case 4's layout for an AlbumRenraLixController. The two cases differ
            // only in the owner type, so a change to one layout does not reach the other.
            case 5: {
                Ref.FloatRef height = (Ref.FloatRef) this.f$0;
                AlbumRenraLixController albumRenraLixController = (AlbumRenraLixController) this.f$1;
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.width.equalToConstant(MathUtils.dpRound(260.0f));
                make.height.equalToConstant(height.element);
                make.top.equalToSuperview().margin(albumRenraLixController.getContainerView().getSafeAreaInsets().top);
                make.centerX.alignToParent();
                return unit;
            }
            // Case 6 rebuilds the album controller's data source, filtered by the controller's
            // searchText and albumIds. The title style is chosen the same way as in case 3.
            case 6: {
                AlbumRenraLixController albumRenraLixController = (AlbumRenraLixController) this.f$0;
                VaultAlbum vaultAlbum = (VaultAlbum) this.f$1;
                AlbumFetchedResults selectedAssets = (AlbumFetchedResults) obj;
                TitleStyle plainStyle = TitleStyle.PLAIN;
                TitleStyle createdStyle = Intrinsics.areEqual(albumRenraLixController.sortOption, FileSortOrder.CREATED) ? TitleStyle.CREATED : plainStyle;
                TitleStyle titleStyle = Intrinsics.areEqual(albumRenraLixController.sortOption, FileSortOrder.MODIFIED) ? TitleStyle.MODIFIED : createdStyle;
                VaultBloc vaultBloc = AppScope.vaultBloc;
                boolean isPrivate = vaultAlbum.fake;
                HashSet assetIds = albumRenraLixController.albumIds;
                String keyword = albumRenraLixController.searchText;
                // getClass here only forces a null check on the shared bloc, because the query
                // that follows is a static call.
                vaultBloc.getClass();
                AlbumFetchedResults filteredAssets = VaultBloc.queryFilteredAssets(titleStyle, keyword, null, assetIds, vaultAlbum, isPrivate, false);
                albumRenraLixController.setDataSource(new AlbumDataSource(filteredAssets, selectedAssets));
                // Unlike case 3, the title is refreshed and the current snapshot applied right
                // away, so the grid shows the filtered results before any change notice arrives;
                // the observer below handles later changes.
                albumRenraLixController.refreshTitle();
                albumRenraLixController.applySnapshot(albumRenraLixController.getDataSource().currentSnapshot(), null);
                AlbumFetchedResults dataSource = albumRenraLixController.getDataSource();
                LifecycleOwner viewLifecycleOwner = albumRenraLixController.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                dataSource.observe(viewLifecycleOwner, new ControllerAction(albumRenraLixController, 5));
                return unit;
            }
            // Case 7 redraws an asset grid when a Boolean signal arrives. The value goes through a
            // null check only, so true and false both re-apply the current snapshot and then call
            // G0 on the collection view.
            case 7: {
                AssetGridFragment assetGridFragment = (AssetGridFragment) this.f$0;
                UICollectionView collectionView = (UICollectionView) this.f$1;
                ((Boolean) obj).getClass();
                assetGridFragment.applySnapshot(assetGridFragment.getDataSource().currentSnapshot(), null);
                collectionView.G0();
                return unit;
            }
            // Case 8 ties a view's top edge, with a dp(13) offset, to a reference from the anchor
            // view if there is one, or else from the container. Its sides sit 10 from the
            // superview, and its height is set to the constant -2.
            case 8: {
                Ref.ObjectRef anchorView = (Ref.ObjectRef) this.f$0;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.f$1;
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                ViewConstraint top = make.top;
                Object anchor = anchorView.element;
                // anchorView is a Ref the creator may fill after making this callback. If it is
                // null at invoke time, the container's reference is used instead.
                if (anchor != null) {
                    top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(13));
                } else {
                    top.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(constraintLayout).b).offset(MathUtils.dp(13));
                }
                make.left.equalToSuperview().offset(10);
                make.right.equalToSuperview().offset(-10);
                make.height.equalToConstant(-2);
                return unit;
            }
            // Case 9 checks a name: it returns true when no album named testName is found under
            // vaultAlbum, searching with the parent album's fake flag. A name that is already
            // taken gives false.
            case 9: {
                VaultAlbum vaultAlbum = (VaultAlbum) this.f$0;
                VaultAlbum parentAlbum = (VaultAlbum) this.f$1;
                String testName = (String) obj;
                Intrinsics.checkNotNullParameter(testName, "testName");
                VaultBloc vaultBloc = AppScope.vaultBloc;
                boolean isPrivate = parentAlbum.fake;
                vaultBloc.getClass();
                return Boolean.valueOf(VaultBloc.findAlbumByName(testName, vaultAlbum, isPrivate) == null);
            }
            // Case 10 passes the album to a two-argument callback, with whatever the Ref holds at
            // call time as the second argument.
            case 10: {
                Function2 callback = (Function2) this.f$0;
                Ref.ObjectRef argument = (Ref.ObjectRef) this.f$1;
                callback.invoke((VaultAlbum) obj, argument.element);
                return unit;
            }
            // Case 11 pins a view to the bottom of its parent at full width, centred. Its height
            // is a dimension reference of mediaView plus extraHeight, so a dimension of 200 with
            // an extraHeight of 40 gives 240.
            case 11: {
                MediaView mediaView = (MediaView) this.f$0;
                Ref.IntRef extraHeight = (Ref.IntRef) this.f$1;
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.bottom.equalToSuperview();
                maker.width.matchSuperview();
                maker.height.equalToDimension((ViewConstraint) com.bumptech.glide.d_2.x(mediaView).h).plus(extraHeight.element);
                maker.centerX.alignToParent();
                return unit;
            }
            // Case 12 fills a ConstraintSet for a native ad view. Four calls are made in every
            // case, and the last call depends on anchorView: without an anchor it is one call with
            // dp(32), with an anchor it is a call that also takes the anchor view and dp(20).
            case 12: {
                NativeAdView nativeAdView = (NativeAdView) this.f$0;
                Ref.ObjectRef anchorView = (Ref.ObjectRef) this.f$1;
                ConstraintSet constraintScope = (ConstraintSet) obj;
                Intrinsics.checkNotNullParameter(constraintScope, "cs");
                com.bumptech.glide.d_2.m(constraintScope, nativeAdView, 0);
                com.bumptech.glide.d_2.k(constraintScope, nativeAdView, 0);
                com.bumptech.glide.d_2.B(constraintScope, nativeAdView, -2);
                com.bumptech.glide.d_2.C(constraintScope, nativeAdView, -1);
                View view = (View) anchorView.element;
                if (view == null) {
                    com.bumptech.glide.d_2.o(constraintScope, nativeAdView, MathUtils.dp(32));
                    return unit;
                }
                com.bumptech.glide.d_2.n(constraintScope, nativeAdView, view, MathUtils.dp(20));
                return unit;
            }
            // Case 13 makes a view match constraintLayout on the left, right and bottom, with its
            // top offset by minus the alert's verticalInset; a verticalInset of 24 gives
            // offset(-24).
            case 13: {
                AlertViewController alertViewController = (AlertViewController) this.f$0;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.f$1;
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.left.equalToView(constraintLayout);
                make.top.equalToView(constraintLayout).offset(-alertViewController.verticalInset);
                make.right.equalToView(constraintLayout);
                make.bottom.equalToView(constraintLayout);
                return unit;
            }
            // Case 14 runs after an ad fails to load. It logs the error, looks up the placement's
            // slot again, gets a loader from the SDK for that slot's vendor and starts a new load.
            // If there is no slot, no SDK for the vendor or no loader, nothing further happens.
            case 14: {
                AdPlacement adPlacement = (AdPlacement) this.f$0;
                WeakReference listenerReference = (WeakReference) this.f$1;
                String errorString = (String) obj;
                Intrinsics.checkNotNullParameter(errorString, "errorString");
                com.google.android.gms.internal.measurement.t_2.z(6, "PVAdManager", "ad load error = ".concat(errorString));
                AdSlot adSlot = AdManager.slotFor(adPlacement, 1);
                if (adSlot != null) {
                    AdSdkFactory adSdkFactory = AdSdk.Companion;
                    AdVendor vendor = adSlot.vendor;
                    adSdkFactory.getClass();
                    AdSdk adSdk = AdSdkFactory.forVendor(vendor);
                    AdLoader adLoader = adSdk != null ? adSdk.getAdLoader(adPlacement, adSlot.unitId) : null;
                    // The listener is held only weakly. If it has been collected, or the reference
                    // itself is null, the new load starts without setting a listener.
                    if (listenerReference != null) {
                        AdListener adListener = (AdListener) listenerReference.get();
                        if (adListener != null && adLoader != null) {
                            adLoader.setAdListener(adListener);
                        }
                    }
                    if (adLoader != null) {
                        // The new load uses the slot's size and options with fresh
                        // LayoutConfigurator and AdConsumedCallback objects for this placement.
                        adLoader.startLoad(adSlot.size, adSlot.options, new LayoutConfigurator(12), new AdConsumedCallback(adPlacement, 1));
                    }
                }
                return unit;
            }
            // Case 15 serves two uses, told apart by the type of f$0: an album with a
            // TransitionFragment, or an alert with an Integer array of image resources.
            case 15:
                if (this.f$0 instanceof VaultAlbum) {
                    // The search results' album header (album, screen): opens the album.
                    ((TransitionFragment) this.f$1).pushFragment(new app.album2.AlbumDetailFragment((VaultAlbum) this.f$0), true);
                    return unit;
                }
                ((AlertViewController) this.f$0).setImageResId(((Integer[]) this.f$1)[((Integer) obj).intValue() - 1]);
                return unit;
            // Case 16 handles the answer to an open request from the search results. Editing ends
            // in every case, and only true records the index path and pushes an asset pager
            // positioned on it.
            case 16: {
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) this.f$0;
                GridIndexPath gridIndexPath = (GridIndexPath) this.f$1;
                boolean shouldOpen = ((Boolean) obj).booleanValue();
                photoSearchFragment.endSearchEditing();
                if (shouldOpen) {
                    photoSearchFragment.selectedIndexPath.update(gridIndexPath);
                    VaultAssetPageViewController vaultAssetPageViewController = new VaultAssetPageViewController();
                    vaultAssetPageViewController.setCurrentPosition(gridIndexPath);
                    // The pager gets only weak references to the search fragment as listener and
                    // parent, and openedFromSearch is set before the push.
                    vaultAssetPageViewController.setListenerRef(new WeakReference<>(photoSearchFragment));
                    vaultAssetPageViewController.setParentControllerRef(new WeakReference<>(photoSearchFragment));
                    vaultAssetPageViewController.openedFromSearch = true;
                    photoSearchFragment.pushController(vaultAssetPageViewController, true);
                }
                return unit;
            }
            // Case 17 updates a grid cell's cloud state from an asset update. It acts only in
            // Browse mode and only when the update's sizeBytes equals that of the cell's own
            // asset, so updates for other assets, or a null value, leave the cell unchanged.
            case 17: {
                AssetCell assetCell = (AssetCell) this.f$0;
                VaultAsset cellAsset = (VaultAsset) this.f$1;
                VaultAsset updatedAsset = (VaultAsset) obj;
                SelectionMode mode = assetCell.displayState;
                View cloudIcon = assetCell.cloudIcon;
                com.airbnb.lottie.LottieAnimationView syncProgress = assetCell.syncAnimation;
                if (Intrinsics.areEqual(mode, SelectionMode.Browse)) {
                    Long assetId = updatedAsset.sizeBytes;
                    if (assetId != null && assetId.equals(cellAsset.sizeBytes)) {
                        Long cloudId = updatedAsset.ownerId;
                        // By operator precedence this reads as (no owner id and nonzero progress)
                        // or not initialized, so an asset that is not initialized shows progress
                        // even when it has an owner id.
                        if (cloudId == null && updatedAsset.uploadProgress != 0.0f || !updatedAsset.initialized) {
                            // Progress is scaled into the first 0.48 of the animation: an upload
                            // progress of 0.5 sets 0.24, and a finished 1.0 sets 0.48.
                            syncProgress.setProgress(updatedAsset.uploadProgress * 0.48f);
                            syncProgress.setVisibility(View.VISIBLE);
                            cloudIcon.setVisibility(View.INVISIBLE);
                        } else if (cloudId != null) {
                            // When the show-cloud-icon setting is off (it defaults to on), neither
                            // view is touched and the cell keeps what it showed before.
                            if (AppPrefs.prefs.getBoolean("SETTING_SHOW_CLOUD_ICON", true)) {
                                syncProgress.setVisibility(View.INVISIBLE);
                                cloudIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            syncProgress.setVisibility(View.INVISIBLE);
                            cloudIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                return unit;
            }
            // Case 18 copies cloud metadata onto an asset. For each of up to three positions i, a
            // non-empty cloudIds[i] is looked up against CloudFolders.shared.folderIds[i], and a
            // match sets relatedId1, relatedId2 or relatedId3 in turn.
            case 18: {
                ArrayList cloudIds = (ArrayList) this.f$0;
                String cloudMetadata = (String) this.f$1;
                VaultAsset vaultAsset = (VaultAsset) obj;
                Intrinsics.checkNotNullParameter(vaultAsset, "asset");
                // A missing or empty id skips that slot and leaves its related id unchanged, so
                // ["a", ""] tries only slot one. The slots are independent, so a failure in one
                // does not stop the next.
                if (cloudIds.size() >= 1 && !Intrinsics.areEqual(cloudIds.get(0), "")) {
                    TagResult firstMatch = null;
                    try {
                        VaultBloc vaultBloc = AppScope.vaultBloc;
                        Object cloudId = cloudIds.get(0);
                        Intrinsics.checkNotNullExpressionValue(cloudId, "get(...)");
                        String cloudIdString = (String) cloudId;
                        long folderId = ((Number) CloudFolders.shared.folderIds.get(0)).longValue();
                        boolean isSandbox = PVApplication.flag;
                        vaultBloc.getClass();
                        firstMatch = VaultBloc.findFolderMatch(folderId, cloudIdString, isSandbox);
                    } catch (Throwable ignored) {
                    }
                    if (firstMatch != null) {
                        vaultAsset.relatedId1 = firstMatch.tag.albumId;
                    }
                }
                if (cloudIds.size() >= 2 && !Intrinsics.areEqual(cloudIds.get(1), "")) {
                    TagResult secondMatch = null;
                    try {
                        VaultBloc vaultBloc = AppScope.vaultBloc;
                        Object cloudId = cloudIds.get(1);
                        Intrinsics.checkNotNullExpressionValue(cloudId, "get(...)");
                        String cloudIdString = (String) cloudId;
                        long folderId = ((Number) CloudFolders.shared.folderIds.get(1)).longValue();
                        boolean isSandbox = PVApplication.flag;
                        vaultBloc.getClass();
                        secondMatch = VaultBloc.findFolderMatch(folderId, cloudIdString, isSandbox);
                    } catch (Throwable ignored) {
                    }
                    if (secondMatch != null) {
                        vaultAsset.relatedId2 = secondMatch.tag.albumId;
                    }
                }
                if (cloudIds.size() >= 3 && !Intrinsics.areEqual(cloudIds.get(2), "")) {
                    TagResult thirdMatch = null;
                    try {
                        VaultBloc vaultBloc = AppScope.vaultBloc;
                        Object cloudId = cloudIds.get(2);
                        Intrinsics.checkNotNullExpressionValue(cloudId, "get(...)");
                        String cloudIdString = (String) cloudId;
                        long folderId = ((Number) CloudFolders.shared.folderIds.get(2)).longValue();
                        boolean isSandbox = PVApplication.flag;
                        vaultBloc.getClass();
                        thirdMatch = VaultBloc.findFolderMatch(folderId, cloudIdString, isSandbox);
                    } catch (Throwable ignored) {
                    }
                    if (thirdMatch != null) {
                        vaultAsset.relatedId3 = thirdMatch.tag.albumId;
                    }
                }
                // Null metadata becomes an empty string, so this case leaves sourceText non-null.
                vaultAsset.sourceText = cloudMetadata != null ? cloudMetadata : "";
                return unit;
            }
            // Case 19 checks input for the maximum number of running third-party cloud tasks. Only
            // values from 1 to 20 inclusive are stored: "21" shows the maximum alert, "0" the
            // minimum alert, "abc" the format alert, and null input does nothing.
            case 19: {
                SettingsItem settingsItem = (SettingsItem) this.f$0;
                SettingsViewController settingsViewController = (SettingsViewController) this.f$1;
                String input = (String) obj;
                if (input != null) {
                    Integer taskNumber = null;
                    try {
                        // parseInt rejects spaces, decimals and values outside the int range, and
                        // any such failure leaves taskNumber null, which leads to the format
                        // alert.
                        taskNumber = Integer.valueOf(Integer.parseInt(input));
                    } catch (Throwable ignored) {
                    }
                    if (taskNumber != null) {
                        int value = taskNumber.intValue();
                        if (value > 20) {
                            // Each alert is shown in the settings controller and closed
                            // automatically after 1500; nothing is saved on these paths.
                            String message = String.format(Localizer.localize("Maximum is x"), Arrays.copyOf(new Object[]{Integer.valueOf(20)}, 1));
                            AlertViewController alertViewController = new AlertViewController(message, null, 2);
                            alertViewController.presentIn(settingsViewController, null);
                            AlertViewController.autoDismiss(alertViewController, 1500, null, 4);
                        } else if (value < 1) {
                            String message = String.format(Localizer.localize("Minimum is x"), Arrays.copyOf(new Object[]{Integer.valueOf(1)}, 1));
                            AlertViewController alertViewController = new AlertViewController(message, null, 2);
                            alertViewController.presentIn(settingsViewController, null);
                            AlertViewController.autoDismiss(alertViewController, 1500, null, 4);
                        } else {
                            AppPrefs.prefs.edit().putInt("SETTING_MAX_RUNNING_TASK_NUMBER_FOR_3RD_CLOUD", value).apply();
                            // The subtitle is read back from the stored preference, which defaults
                            // to 5, rather than taken from value, so it shows what was saved.
                            settingsItem.subtitle = String.valueOf(AppPrefs.prefs.getInt("SETTING_MAX_RUNNING_TASK_NUMBER_FOR_3RD_CLOUD", 5));
                        }
                    } else {
                        String message = Localizer.localize("Number format error");
                        AlertViewController alertViewController = new AlertViewController(message, null, 2);
                        alertViewController.presentIn(settingsViewController, null);
                        AlertViewController.autoDismiss(alertViewController, 1500, null, 4);
                    }
                }
                return unit;
            }
            // Case 20 decides whether a cloud item is the uploaded copy of an asset. The item's
            // parent id must equal the destination folder id, and the asset's non-empty file name
            // must equal the item name or match the renamed-copy pattern.
            case 20: {
                VaultAsset vaultAsset = (VaultAsset) this.f$0;
                String destinationFolderId = (String) this.f$1;
                CloudItem item = (CloudItem) obj;
                Intrinsics.checkNotNullParameter(item, "item");
                String itemName = item.name;
                // The folder id is checked here rather than at construction, so a null id fails
                // when the first item is tested.
                Intrinsics.checkNotNullParameter(destinationFolderId, "destinationFolderID");
                CloudItem parent = item.parent;
                boolean matches = false;
                if (destinationFolderId.equals(parent != null ? parent.id : null)) {
                    // For the renamed form the item name must be exactly 16 characters longer. For
                    // example, "photo.jpg" (9 characters) matches a 25-character name made of
                    // "photo_", 15 more characters and ".jpg". An item with no parent never
                    // matches.
                    String fileName = vaultAsset.fileName;
                    // Same name, or a renamed copy: base name plus "_" and a fixed-length tag, same extension
                    if (!Intrinsics.areEqual(fileName, "") && (Intrinsics.areEqual(fileName, itemName) || StringsKt.startsWith(itemName, Localizer.getPrefix(fileName).concat("_"), false)
                            && Intrinsics.areEqual(Localizer.getSuffix(fileName), Localizer.getSuffix(itemName)) && fileName.length() + 16 == itemName.length())) {
                        matches = true;
                    }
                }
                return Boolean.valueOf(matches);
            }
            // Case 21 reads a Baidu Pan upload reply. A transport error fails the sink as a
            // network error, an errno of 0 emits fs_id as a string, and any other errno fails with
            // "error number N" after logging the request parameters and the reply.
            case 21: {
                EventSink eventSink = (EventSink) this.f$0;
                HashMap parameters = (HashMap) this.f$1;
                HttpResult httpResult = (HttpResult) obj;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                if (error != null) {
                    CommonUtilKt.logDebug("BaiduPanService", "Baidu upload error: " + error);
                    eventSink.fail(new CloudDriveError(UploadError.networkError));
                } else {
                    try {
                        byte[] body = httpResult.body;
                        // A null body throws here and lands in the catch block, as does a reply
                        // that is not JSON.
                        Intrinsics.checkNotNull(body);
                        JsonValue jsonValue = new JsonValue(body);
                        if (jsonValue.getChild("errno").toInt() == 0) {
                            eventSink.emit(String.valueOf(jsonValue.getChild("fs_id").toLong()));
                        } else {
                            CommonUtilKt.logDebug("BaiduPanService", "Baidu upload error parameters: " + parameters);
                            CommonUtilKt.logDebug("BaiduPanService", "Baidu upload error: " + jsonValue.getValue().toString());
                            String message = "error number " + jsonValue.getChild("errno").toInt();
                            eventSink.fail(new CloudDriveError(message));
                        }
                    } catch (Throwable throwable) {
                        com.google.android.gms.internal.measurement.t_2.v("Baidu upload error: ", CommonUtilKt.describeThrowable(throwable),
                                "BaiduPanService", eventSink, throwable);
                    }
                }
                return unit;
            }
            // Case 22 handles the Baidu OAuth redirect. A null Uri is reported to the cancel
            // callback as userCanceled, and a Uri with any other scheme is ignored without calling
            // either callback.
            case 22: {
                BaiduPanService baiduPanService = (BaiduPanService) this.f$0;
                Function5 cancelCallback = (Function5) this.f$1;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    if (Intrinsics.areEqual(uri.getScheme(), baiduPanService.redirectScheme)) {
                        Function5 loginCallback = baiduPanService.loginCallback;
                        String error = uri.getQueryParameter("error");
                        // An error parameter takes priority over everything else.
                        // error_description is used as the message when present, and the error
                        // code itself otherwise.
                        if (error != null) {
                            if (loginCallback != null) {
                                String errorDescription = uri.getQueryParameter("error_description");
                                String message = errorDescription == null ? error : errorDescription;
                                loginCallback.invoke(null, null, null, null, new BaiduOAuthException(error, message));
                            }
                        } else {
                            String state = uri.getQueryParameter("state");
                            // The state must equal the stored authState, which is cleared on a
                            // match, so a second redirect with the same state fails as "Invalid
                            // Baidu authorization state". A null loginCallback turns every failure
                            // here into a silent no-op.
                            if (state != null && state.equals(baiduPanService.authState)) {
                                baiduPanService.authState = null;
                                String code = uri.getQueryParameter("code");
                                // A missing or empty code is reported as a failure; otherwise the
                                // code is handed to exchangeCode together with loginCallback.
                                if (code != null && code.length() != 0) {
                                    baiduPanService.exchangeCode(code, loginCallback);
                                } else if (loginCallback != null) {
                                    loginCallback.invoke(null, null, null, null, new CloudDriveError("Failed to get Baidu authorization code", 0));
                                }
                            } else if (loginCallback != null) {
                                loginCallback.invoke(null, null, null, null, new CloudDriveError("Invalid Baidu authorization state", 0));
                            }
                        }
                    }
                } else {
                    cancelCallback.invoke(null, null, null, null, new CloudDriveError(UploadError.userCanceled));
                }
                return unit;
            }
            // Case 23 reads Box's reply to creating an upload session. Only status 201 with both a
            // body and a response counts as success, and it emits an UploadSession built from "id"
            // and "part_size".
            case 23: {
                EventSink eventSink = (EventSink) this.f$0;
                Ref.ObjectRef newName = (Ref.ObjectRef) this.f$1;
                HttpResult httpResult = (HttpResult) obj;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                byte[] body = httpResult.body;
                Response httpResponse = httpResult.response;
                Throwable error = httpResult.error;
                if (error == null) {
                    if (body != null && httpResponse != null && httpResponse.code() == 201) {
                        try {
                            JsonValue jsonValue = new JsonValue(body);
                            String sessionId = jsonValue.getChild("id").toStringOrEmpty();
                            jsonValue.getChild("num_parts_processed").toInt();
                            int partSize = jsonValue.getChild("part_size").toInt();
                            eventSink.emit(new UploadSession(sessionId, partSize));
                        } catch (Throwable throwable) {
                            CommonUtilKt.logDebug("BoxCloudService", "box: createUploadUrl error " + CommonUtilKt.describeThrowable(throwable) + " newName " + newName.element);
                            eventSink.fail(throwable);
                        }
                    } else {
                        // Any other status, or a missing body or response, ends up here; the
                        // status is logged as "null" when there is no response.
                        CommonUtilKt.logDebug("BoxCloudService", "box createUploadUrl: unknown status " + (httpResponse != null ? Integer.valueOf(httpResponse.code()) : null));
                        String errorString;
                        if (body != null) {
                            errorString = new String(body, Charsets.UTF_8);
                        } else {
                            errorString = null;
                        }
                        if (errorString != null) {
                            CommonUtilKt.logDebug("BoxCloudService", "box createUploadUrl: unknown status errorString ".concat(errorString));
                            JsonValue errorJson = null;
                            try {
                                Intrinsics.checkNotNull(body);
                                errorJson = new JsonValue(body);
                            } catch (Throwable ignored) {
                            }
                            // Box's file_size_limit_exceeded code becomes boxTooBig and returns
                            // early. A body that is not JSON, or carries any other code, falls
                            // through to the generic unknown-status failure.
                            if (errorJson != null && errorJson.getChild("code").toStringOrEmpty().equals("file_size_limit_exceeded")) {
                                eventSink.fail(new CloudDriveError(UploadError.boxTooBig));
                                return unit;
                            }
                        }
                        eventSink.fail(new CloudDriveError("box createUploadUrl: unknown status " + (httpResponse != null ? Integer.valueOf(httpResponse.code()) : null)));
                    }
                } else {
                    com.google.android.gms.internal.measurement.t_2.v("box createUploadUrl: request failure, error = ",
                            CommonUtilKt.describeThrowable(error), "BoxCloudService", eventSink, error);
                }
                return unit;
            }
            // Case 24 handles the reply to deleting a Box item. Both outcomes launch a
            // continuation on a new SelectionScope with the callback and the item; on failure the
            // error is logged first and the full HttpResult is passed along too.
            case 24: {
                Function2 callback = (Function2) this.f$0;
                CloudItem cloudItem = (CloudItem) this.f$1;
                HttpResult httpResult = (HttpResult) obj;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                Throwable error = httpResult.error;
                if (error == null) {
                    SelectionScope.launch(new SelectionScope(), new ContinuationStep(callback, cloudItem, null, 1));
                } else {
                    CommonUtilKt.logDebug("BoxCloudService", "box delete error: " + error);
                    SelectionScope.launch(new SelectionScope(), new TaskContinuation(callback, cloudItem, httpResult, null, 21));
                }
                return unit;
            }
            // Case 25 handles the Box OAuth redirect and accepts it only when the scheme is
            // "boxsdk-" followed by the client id. A null Uri reports userCanceled, and a matching
            // Uri without a code parameter does nothing.
            case 25: {
                BoxCloudService boxCloudService = (BoxCloudService) this.f$0;
                Function5 cancelCallback = (Function5) this.f$1;
                Uri uri = (Uri) obj;
                if (uri != null) {
                    if (Intrinsics.areEqual(uri.getScheme(), "boxsdk-" + boxCloudService.clientId)) {
                        String query = uri.getQuery();
                        List parameters = query != null ? StringsKt.split(query, new String[]{"&"}, false, 0) : EmptyList.INSTANCE;
                        String code = null;
                        Iterator iterator = parameters.iterator();
                        while (iterator.hasNext()) {
                            // Each query part is split on every "=", and the second piece is the
                            // value: "code=abc&state=x" gives "abc", while "code=a=b" gives only
                            // "a". If "code" appears more than once, the last one wins.
                            List pair = StringsKt.split((String) iterator.next(), new String[]{"="}, false, 0);
                            if (pair.size() > 1 && Intrinsics.areEqual(pair.get(0), "code")) {
                                code = (String) pair.get(1);
                            }
                        }
                        if (code != null) {
                            // The code goes to requestToken with the grant type
                            // authorization_code, and CloudContext(2, ...) receives the result.
                            boxCloudService.requestToken("authorization_code", "code", code, new CloudContext(2, boxCloudService));
                        }
                    }
                } else {
                    cancelCallback.invoke(null, null, null, null, new CloudDriveError(UploadError.userCanceled));
                }
                return unit;
            }
            // Case 26 adds two named parts to a PairedLists, "file" then "attributes". Each name
            // and its value are appended together, so the primary and secondary lists stay
            // index-aligned.
            case 26: {
                File file = (File) this.f$0;
                byte[] attributes = (byte[]) this.f$1;
                PairedLists pairedLists = (PairedLists) obj;
                Intrinsics.checkNotNullParameter(pairedLists, "data");
                // file is null-checked but attributes is not, so a null attributes array is added
                // as it is.
                Intrinsics.checkNotNullParameter(file, "file");
                pairedLists.primary.add("file");
                pairedLists.secondary.add(file);
                pairedLists.primary.add("attributes");
                pairedLists.secondary.add(attributes);
                return unit;
            }
            // Case 28 downloads a Dropbox item by its id fully into memory and emits it parsed as
            // JSON. The buffer starts at 1024 bytes and grows as needed, so the whole file is held
            // at once.
            case 28: {
                DropboxCloudService dropboxCloudService = (DropboxCloudService) this.f$0;
                CloudItem cloudItem = (CloudItem) this.f$1;
                EventSink eventSink = (EventSink) obj;
                Intrinsics.checkNotNullParameter(eventSink, "continuation");
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
                    dropboxCloudService.getClient().files().download(cloudItem.id).download(byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                    eventSink.emit(new JsonValue(byteArray));
                } catch (Throwable throwable) {
                    String description = CommonUtilKt.describeThrowable(throwable);
                    com.google.android.gms.internal.measurement.t_2.v("dropbox downloadMetaJson error ", description, "DropboxCloudService", eventSink, throwable);
                }
                return unit;
            }
            // The default case completes a Google OAuth token request. It is reached for case
            // number 1, 27 or any other value not listed above. It reports either the user's
            // subject, email and name with an AuthToken, or four nulls and an error.
            default: {
                GoogleAuthService googleAuthService = (GoogleAuthService) this.f$0;
                Function5 loginCallback = (Function5) this.f$1;
                HttpResult httpResult = (HttpResult) obj;
                Intrinsics.checkNotNullParameter(httpResult, "response");
                // Success needs no transport error and status 200; any other status falls through
                // to the failure call at the end. A null response with no error throws from
                // checkNotNull instead.
                if (httpResult.error == null) {
                    Response httpResponse = httpResult.response;
                    Intrinsics.checkNotNull(httpResponse);
                    if (httpResponse.code() == 200) {
                        JsonValue jsonValue = httpResult.metadata;
                        Intrinsics.checkNotNull(jsonValue);
                        long currentTimeMillis = System.currentTimeMillis();
                        // expires_in is treated as seconds and turned into an absolute time in
                        // milliseconds: 3600 at a clock of 1,000,000 gives 4,600,000.
                        long expiresAt = jsonValue.getChild("expires_in").toLong() * 1000L + currentTimeMillis;
                        String idToken = jsonValue.getChild("id_token").toStringOrNull();
                        String name;
                        String email;
                        String subject;
                        if (idToken != null) {
                            // The claims are the second, base64url-encoded part of the id token
                            byte[] payload = Base64.decode((String) StringsKt.split(idToken, new String[]{"."}, false, 0).get(1), 8);
                            Intrinsics.checkNotNullExpressionValue(payload, "decode(...)");
                            JsonValue claims = CommonUtilKt.getResponseBody(new String(payload, Charsets.UTF_8));
                            // Claims missing from the token become empty strings. With no id_token
                            // at all, subject, email and name reach the callback as null.
                            subject = claims.getChild("sub").toStringOrEmpty();
                            email = claims.getChild("email").toStringOrEmpty();
                            name = claims.getChild("name").toStringOrEmpty();
                        } else {
                            subject = null;
                            email = null;
                            name = null;
                        }
                        String accessToken = jsonValue.getChild("access_token").toStringOrEmpty();
                        // The refresh token may be absent and is then passed as null, while a
                        // missing access token becomes an empty string.
                        String refreshToken = jsonValue.getChild("refresh_token").toStringOrNull();
                        loginCallback.invoke(subject, email, name, new AuthToken(googleAuthService, accessToken, refreshToken, expiresAt), null);
                        return unit;
                    }
                }
                // Reached after a transport error or a status other than 200. The reported message
                // is fixed and the log line carries no detail from the response.
                loginCallback.invoke(null, null, null, null,
                        loggedError("GoogleCloudDriveService",
                        "getOath2 Failed to get token", "Failed to get token"));
                return unit;
            }
        }
    }

    /** Logs logMessage under tag and gives the error the callback reports (message). */
    private static CloudDriveError loggedError(String tag, String logMessage, String message) {
        CommonUtilKt.logDebug(tag, logMessage);
        return new CloudDriveError(message, 0);
    }

    /**
     * General constructor: the number picks the case in invoke, and the two objects must have the
     * types that case casts them to.
     */
    public ApplicationStore(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    /**
     * Always case 13. The parameters come layout first, then alert, but the fields are filled the
     * other way round to match case 13's casts: f$0 gets the alert and f$1 the layout.
     */
    public ApplicationStore(ConstraintLayout constraintLayout, AlertViewController alertViewController) {
        this.$r8$classId = 13;
        this.f$1 = constraintLayout;
        this.f$0 = alertViewController;
    }

    /**
     * Always case 20, storing the asset and the destination folder id that case 20 compares
     * against each item's parent id.
     */
    public ApplicationStore(BaiduPanService baiduPanService, VaultAsset vaultAsset, String destinationFolderId) {
        this.$r8$classId = 20;
        this.f$0 = vaultAsset;
        this.f$1 = destinationFolderId;
    }
}
