/*
 * Runs an album's settings screen. It builds a list of AlbumAction rows, binds each row's cell,
 * and turns taps into dialogs, pushed screens or repository changes. reloadOptions rebuilds the
 * options list, and getCellReuseId, getRowHeight, bindCell and onItemClick all read that list by
 * row position, so the list and the rows shown must stay in step. Results from presented screens
 * come back through onFragmentResult, which tells them apart by the sender's class name and
 * reloads the rows. The active flag is set on resume and by passcode results, and isLocked returns
 * it.
 */
package app.album4;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import albumview.DuplicateRemoveSettingVc;
import app.actions.DismissAction;
import app.brabetix.AlbumPasswordDialog;
import app.brabetix.PasswordMode;
import app.brabetix.PasswordResult;
import app.brabetix.PasswordResultType;
import app.photo.util.AppFlags;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;
import kotlin.collections.CollectionsKt;
import app.editor3.ActionClickListener;
import app.jobs.BranchedSuspendAction;
import app.listkit.StringUtils;
import app.passcode.PasscodeCallback;
import kotlin.collections.SetsKt;
import app.prefs.AppPrefs;
import app.ui.ConstraintSetter;
import app.ui.EmailSettingFragment;
import app.ui.StorageDirs;
import app.ui.TransitionFragment;
import app.ui2.BaseViewController;
import app.ui2.ItemStyle;
import app.ui2.ResultListener;
import app.ui2.TextInputDialog;
import app.ui2.ToolbarFragment;
import app.ui2.ViewHolderRecord;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontStateFlow;
import app.ui3.FontWeight;
import app.ui3.Insets2;
import app.ui3.Localizer;
import app.ui3.StorageType;
import app.ui3.TintedSwitch;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.util.MathUtils;
import app.vault.NameRule;
import app.vault.VaultRepository;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import renralix.RenraLixFragment;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.pvbloc.AlbumNameError;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import androidx.recyclerview.widget.UICollectionView;
import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

public final class AlbumOptionsVc extends BaseViewController implements AlbumOptionsHost, PasscodeCallback, ResultListener {
    /** Read by its callbacks only to load the class. */
    public static final int configFlags = 0;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds the last prompt kept by showPasscodeDialog, the rename paths or the cover refusal.
     * Only the rename-result path of onFragmentResult sets it back to null.
     */
    public AlertViewController dialog;
    public VaultAlbum album;
    /** The delete prompt of the Delete Album button (ActionClickListener kind 2). */
    public alert.AlertController deleteAlert;
    /**
     * Starts true and is set back to true on each onResume. onPasscodeResult overwrites it, and
     * isLocked returns it unchanged.
     */
    public boolean active;
    /** A rewarded ad is being loaded for the options' dialog: set when the load starts, cleared when the ad is shown (CoroutineTask 21). */
    public boolean adLoading;
    /**
     * Kotlin lazy backed by AlbumOptionsLambda kind 0. The button is created on the first
     * getDeleteButton call and reused after that.
     */
    public final Lazy deleteButtonLazy;
    /**
     * The rows in display order. Every cell callback indexes it by indexPath.index, so it must
     * match the list last handed to the collection view.
     */
    public ArrayList options;
    /**
     * Shown in the File Size row through formatFileSize. The constructor starts it at -1.
     */
    public long fileSize;

    /**
     * Only keeps the album and starts with an empty list. Rows appear once onViewCreated calls
     * reloadOptions.
     */
    public AlbumOptionsVc(VaultAlbum vaultAlbum) {
        super();
        this.album = vaultAlbum;
        this.active = true;
        this.deleteButtonLazy = LazyKt.lazy(new AlbumOptionsLambda(this, 0));
        this.options = new ArrayList();
        this.fileSize = -1L;
    }

    /**
     * Closes what the options screen presented once its cover picker handed back a pick (the cover was set: prirezo
     * CoroutineTask 1): dismissing a screen that presents another pops down to the presented one (UIKit's dismiss),
     * so the picker, with the pickers it opened, closes; back on top, the options show the new cover
     * (onCoveredFragmentAppeared).
     */
    public final void dismissOptions() {
        dismiss(true, null, (kotlin.jvm.functions.Function0) null);
    }

    public final void reloadOptions() {
        FontStateFlow dispatcher = BlockingDispatcher.SYNC_DISPATCHER;
        // AlbumOptionsLambda kind 1 goes through runBlockingOnMain with the synchronous dispatcher
        // before the option list is rebuilt.
        CommonUtilKt.runBlockingOnMain(dispatcher, new AlbumOptionsLambda(this, 1));
        VaultAlbum album = this.album;

        SharedPreferences prefs = AppPrefs.prefs;
        // In fake mode only the basic options are offered
        if (PVApplication.flag) {
            this.options = new ArrayList(CollectionsKt.listOf(
                AlbumAction.rename,
                AlbumAction.cover,
                AlbumAction.fileSizes
            ));
        } else {
            // Normal mode always starts with rename, password and cover. For example, a top-level
            // album that is not recently deleted, on Android 7.0 or later, gets rename, password,
            // cover, moveFake, duplicateRemove, duplicateSimilarRemove, moveAlbum and fileSizes:
            // eight rows.
            this.options = new ArrayList(CollectionsKt.listOf(
                AlbumAction.rename,
                AlbumAction.password,
                AlbumAction.cover
            ));

            // A recently deleted album gets no move or duplicate rows, only rename, password,
            // cover and fileSizes.
            if (!album.isRecentlyDeleted()) {
                // Only an album with no parent is offered the fake-mode move.
                if (album.getParentAlbum() == null) {
                    CommonUtilKt.addToList(this.options, AlbumAction.moveFake);
                }
                CommonUtilKt.addToList(this.options, AlbumAction.duplicateRemove);
                // Similar-photo removal is offered only from API 24 (Android N) on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CommonUtilKt.addToList(this.options, AlbumAction.duplicateSimilarRemove);
                }
                CommonUtilKt.addToList(this.options, AlbumAction.moveAlbum);
            }

            CommonUtilKt.addToList(this.options, AlbumAction.fileSizes);
        }

        // options goes in as the only element of an outer list. The cell callbacks read options
        // directly by indexPath.index.
        getCollectionView().J0(CollectionsKt.listOf(this.options), null);
        // The rows are the same actions as before, so the diff rebinds none: redraw them (as handler 8 does).
        getCollectionView().G0();

        AlbumOptionsActionHandler action = new AlbumOptionsActionHandler(this, 8);
        // The log marks the start of the size work for this album. The job launched next gets this
        // controller and handler kind 8.
        CommonUtilKt.logDebug("PVAlbumOptionsVc", "calculateFileSize waiting " + album.name);
        FontStateFlow.launchWithStart(dispatcher, new BranchedSuspendAction(this, action, null, 2));
    }

    public final void showPasscodeDialog() {
        // The premium prompt is kept in dialog. Buttons are added in the order Upgrade, Watch
        // video, Close, not the order they are built. Handler kinds 11, 10 and 12 serve them.
        // Watch video passes false where the other two pass true.
        this.dialog = new AlertViewController(Localizer.localize("Album Passcode"), Localizer.localize("This is a premium feature, please watch the video to use it free or upgrade to Pro."));
        ButtonConfig watchVideoButton = new ButtonConfig(Localizer.localize("Watch video"), ButtonVariant.CIRCLED, false, new AlbumOptionsActionHandler(this, 10));
        ButtonConfig upgradeButton = new ButtonConfig(Localizer.localize("Upgrade to Pro"), ButtonVariant.PRO, true, new AlbumOptionsActionHandler(this, 11));
        ButtonConfig closeButton = new ButtonConfig(null, ButtonVariant.TOP_RIGHT_CLOSE, true, new AlbumOptionsActionHandler(this, 12));
        AlertViewController alertViewController = this.dialog;
        if (alertViewController != null) {
            alertViewController.addAction(upgradeButton);
        }
        AlertViewController alertViewController2 = this.dialog;
        if (alertViewController2 != null) {
            alertViewController2.addAction(watchVideoButton);
        }
        AlertViewController alertViewController3 = this.dialog;
        if (alertViewController3 != null) {
            alertViewController3.addAction(closeButton);
        }
        AlertViewController alertViewController4 = this.dialog;
        if (alertViewController4 != null) {
            alertViewController4.presentFade(this, null);
        }
    }

    @Override
    public void onPasscodeResult(boolean unlocked) {
        // Copies the passcode outcome into active unchanged. isLocked then returns it until the
        // next onResume resets it to true.
        this.active = unlocked;
    }

    @Override
    public void onFragmentResult(String s, Serializable obj, Serializable obj2) {
        PasswordResult passwordResult;

        // Results are told apart by the class name of the screen that sent them. A name matching
        // none of the three branches returns right after the reload.
        if (s.equals(AlbumPasswordDialog.class.getName())) {
            if (obj instanceof PasswordResult) {
                passwordResult = (PasswordResult) obj;
            } else {
                passwordResult = null;
            }
            // Only a PasswordResult of type AlbumPasswordCheckPassed starts the job. It is the
            // same BranchedSuspendAction kind 5 on the album that a cover tap launches. A missing
            // result or any other type starts nothing.
            if (passwordResult != null && passwordResult.resultType == PasswordResultType.AlbumPasswordCheckPassed) {
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new BranchedSuspendAction(this.album, this, null, 5));
            }
        }

        // Every result reloads the rows before the sender-specific handling below, so the password
        // switch is rebound from the stored album.
        reloadOptions();

        // Back from the email screen, the switch's order of checks is repeated. With an email now
        // set, non-premium users get the premium prompt and others get the PIN screen. With none
        // set, the rows are reloaded a second time.
        if (s.equals(EmailSettingFragment.class.getName())) {
            SharedPreferences prefs = AppPrefs.prefs;
            String emailAddress = app.prefs.AppPrefs.getEmailAddressOrEmpty();
            if (!emailAddress.equals("")) {
                if (!AppFlags.isPremiumUnlocked()) {
                    showPasscodeDialog();
                    return;
                } else {
                    showPasscodeScreen(PasswordMode.enablePin, this.album);
                    return;
                }
            } else {
                reloadOptions();
                return;
            }
        }

        String text;

        if (!s.equals(TextInputDialog.class.getName())) {
            return;
        }

        String str;
        if (obj instanceof String) {
            str = (String) obj;
        } else {
            str = null;
        }
        // A rename is tried only for a non-null, non-empty name that differs from the current one.
        // For example, renaming "Trips" to "Trips" or to "" changes nothing and only clears
        // dialog.
        if (str != null && !str.equals(this.album.name) && str.length() > 0) {
            try {
                VaultRepository.renameAlbum(this.album, str);
                reloadOptions();
            } catch (AlbumNameError e) {
                String message = e.getMessage();
                if (message != null) {
                    text = message;
                } else {
                    text = "";
                }
                AlertViewController alertViewController = new AlertViewController(text, null, 2);
                alertViewController.presentFade(this, null);
                AlertViewController.showWithDelay(alertViewController, 1500, null, 4);
            } catch (Throwable e2) {
                // other rename failures leave the album unchanged
            }
        }
        // Only this path clears dialog; the earlier returns leave it as it was.
        this.dialog = null;
    }

    @Override
    public boolean isLocked() {
        return this.active;
    }

    @Override
    public void onItemClick(UICollectionView listView, GridIndexPath indexPath, CellHolder cellHolder) {
        StringUtils.logCellTap(listView, indexPath, cellHolder);
        getCollectionView().deselectItem(indexPath);

        // The tapped action is found by row position. Rename and cover show an OK-only refusal for
        // a recently deleted album. Password and fileSizes fall through to a bare return, because
        // the switch row is driven by its own handler.
        AlbumAction action = (AlbumAction) this.options.get(indexPath.index);

        if (action == AlbumAction.rename) {
            if (!this.album.isRecentlyDeleted()) {
                String albumTitle = this.album.name;

                String albumName;
                if (this.album.isRecentlyDeleted()) {
                    albumName = Localizer.localize(albumTitle);
                } else {
                    albumName = albumTitle;
                }

                // The dialog opens prefilled with the current name. onFragmentResult handles its
                // answer under TextInputDialog's class name.
                this.dialog = new TextInputDialog(Localizer.localize("Rename Album"), Localizer.localize("New Album Name"), albumName);
                this.dialog.presentFade(this, null);
                return;
            }

            // For a recently deleted album, an alert with one OK button using DismissAction kind 3
            // takes the place of the rename dialog.
            String messageStr = CommonUtilKt.toSafeString("Cannot rename this album", "Cannot rename this album");
            String titleStr = CommonUtilKt.toSafeString("Rename Album", "Rename Album");
            this.dialog = new AlertViewController(titleStr, messageStr);

            String okTitleStr = CommonUtilKt.toSafeString("OK", "OK");
            ButtonVariant okButtonSty = ButtonVariant.FILLED;
            DismissAction dismissClick = new DismissAction(3);
            ButtonConfig okButton = new ButtonConfig(okTitleStr, okButtonSty, true, dismissClick);

            AlertViewController alertViewController = this.dialog;
            if (alertViewController != null) {
                alertViewController.addAction(okButton);
            }
            AlertViewController alertViewController2 = this.dialog;
            if (alertViewController2 != null) {
                alertViewController2.presentFade(this, null);
                return;
            }
            return;
        }

        if (action != AlbumAction.cover) {
            if (action != AlbumAction.moveFake) {
                if (action != AlbumAction.duplicateRemove) {
                    if (action != AlbumAction.duplicateSimilarRemove) {
                        if (action != AlbumAction.moveAlbum) {
                            return;
                        }

                        // The picker is told whether the album already has a parent, and gets a
                        // set holding only this album's id as its excluded ids. Its pick comes
                        // back through handler kind 1.
                        String title = Localizer.localize("Move Album");
                        boolean hasParent = this.album.getParentAlbum() != null;
                        Set excludedIds = SetsKt.setOf(this.album.albumId);
                        HashSet excludedIdSet = new HashSet(excludedIds);
                        ToolbarFragment albumFrag = new RenraLixFragment(title, hasParent, null, excludedIdSet, 4);
                        albumFrag.initialNavBarVisible = false;
                        TransitionFragment.presentWithCallback(this, albumFrag, new AlbumOptionsActionHandler(this, 1), 28);
                        return;
                    }

                    // Similar removal pushes DuplicateRemoveSettingVc with similarMode set. Plain
                    // duplicate removal calls show on a new instance with the flag left unset.
                    DuplicateRemoveSettingVc removeSetting = new DuplicateRemoveSettingVc(this.album);
                    removeSetting.similarMode = true;
                    pushFragment(removeSetting, true);
                    return;
                }

                DuplicateRemoveSettingVc fragment = new DuplicateRemoveSettingVc(this.album);
                fragment.show(this);
                return;
            }

            // One panel serves both paths and AlbumOptionsLoader is built around it. The Yes
            // button hands both to ConstraintBlock kind 29, while the empty-album path passes
            // AlbumTaskRunner kind 0 to presentFade.
            AlertViewController moveFakePanel = new AlertViewController(null, null);
            AlbumOptionsLoader action2 = new AlbumOptionsLoader(this, moveFakePanel);
            // Albums with files ask for confirmation first, because their cloud backups get deleted
            if (VaultRepository.getAllDescendantAssets(this.album, new HashSet()).size() > 0) {
                moveFakePanel.setTitle(Localizer.localize("Move album to fake mode"));
                moveFakePanel.setSubtitle(Localizer.localize("If you move album to fake mode, Auto Cloud Backup files will be deleted in cloud. Do you want to continue?"));
                moveFakePanel.addAction(
                        new ButtonConfig(
                                Localizer.localize("Yes"),
                                ButtonVariant.FILLED,
                                false,
                                new ConstraintBlock(29, moveFakePanel, action2)
                        )
                );
                moveFakePanel.addAction(
                        new ButtonConfig(
                                Localizer.localize("No"),
                                ButtonVariant.TOP_RIGHT_CLOSE,
                                true,
                                new DismissAction(11)
                        )
                );
                moveFakePanel.presentFade(this, null);
            } else {
                // An album with no files skips confirmation. The panel opens at once as progress,
                // showing "0 / 0" with the value reset to 0.
                moveFakePanel.setTitle(Localizer.localize("Moving ..."));
                moveFakePanel.setSubtitle("0 / 0");
                moveFakePanel.resetProgress();
                moveFakePanel.setProgressValue(0);
                moveFakePanel.presentFade(this, new AlbumTaskRunner(0, action2));
            }
        } else {
            if (!this.album.isRecentlyDeleted()) {
                // Changing the cover launches BranchedSuspendAction kind 5 on the album, but only
                // when the album is not recently deleted.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new BranchedSuspendAction(this.album, this, null, 5));
                return;
            }

            // For a recently deleted album, an OK-only alert using DismissAction kind 4 replaces
            // the cover change.
            String messageStr = CommonUtilKt.toSafeString("Cannot change cover for this album", "Cannot change cover for this album");
            String titleStr = CommonUtilKt.toSafeString("Change Cover", "Change Cover");
            this.dialog = new AlertViewController(titleStr, messageStr);

            String okTitleStr = CommonUtilKt.toSafeString("OK", "OK");
            ButtonVariant okButtonSty = ButtonVariant.FILLED;
            DismissAction dismissClick = new DismissAction(4);
            ButtonConfig okButton = new ButtonConfig(okTitleStr, okButtonSty, true, dismissClick);

            AlertViewController alertViewController = this.dialog;
            if (alertViewController != null) {
                alertViewController.addAction(okButton);
            }
            AlertViewController alertViewController2 = this.dialog;
            if (alertViewController2 != null) {
                alertViewController2.presentFade(this, null);
            }
        }
    }

    @Override
    public String getCellReuseId(UICollectionView listView, GridIndexPath indexPath, List items) {
        AlbumAction action = (AlbumAction) this.options.get(indexPath.index);

        switch (action) {
            case rename:
            case fileSizes:
                return "PVAlbumRenameCell";
            case cover:
                return "PVAlbumChangeCoverCell";
            case password:
                return "PVAlbumPasswordCell";
            case moveFake:
                return "PVMoveFakeCell";
            case duplicateRemove:
                return "PVDuplicateRemove";
            case duplicateSimilarRemove:
                return "PVDuplicateSimilarRemove";
            case sortby:
                return "PVAlbumOptionMultiChooseCell";
            case moveAlbum:
                return "PVAlbumMoveCell";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onViewCreated(ViewHolderRecord holder, Context context, Bundle savedInstanceState) {
        Integer paddingLeft;

        super.onViewCreated(holder, context, savedInstanceState);

        getNavigationBar().setBackgroundColor(Localizer.getBackgroundColor());
        ViewExtensions.setBackgroundTint(holder, Localizer.getBackgroundColor());
        // The delete button is added outside the list, and ConstraintSetter kind 25 places it
        // against this view.
        ViewExtensions.addViewDetached(holder, getDeleteButton());

        // Pairs each reuse id from getCellReuseId with the holder class that bindCell casts to,
        // for example PVAlbumPasswordCell with AlbumPasscodeViewHolder.
        getCollectionView().A0("PVAlbumChangeCoverCell", CellType.Normal, CoverPhotoHolder.class);
        getCollectionView().A0("PVAlbumRenameCell", CellType.Normal, TitleRowHolder.class);
        getCollectionView().A0("PVAlbumPasswordCell", CellType.Normal, AlbumPasscodeViewHolder.class);
        getCollectionView().A0("PVMoveFakeCell", CellType.Normal, TitleRowHolder.class);
        getCollectionView().A0("PVDuplicateRemove", CellType.Normal, TitleRowHolder.class);
        getCollectionView().A0("PVDuplicateSimilarRemove", CellType.Normal, TitleRowHolder.class);
        getCollectionView().A0("PVAlbumOptionMultiChooseCell", CellType.Normal, AlbumRowHolder.class);
        getCollectionView().A0("PVAlbumMoveCell", CellType.Normal, TitleRowHolder.class);

        UICollectionView collectionView = getCollectionView();
        Integer zero = 0;
        collectionView.setContentInset(new Insets2(zero, zero, MathUtils.dp(140), zero));

        getDeleteButton().setTitle(CommonUtilKt.toSafeString("Delete Album", "Delete Album"));
        // Taps on Delete Album go to ActionClickListener kind 2 with this controller.
        getDeleteButton().setOnClickListener(new ActionClickListener(2, this));
        ViewExtensions.wrapInHolder(getDeleteButton()).setPadding(MathUtils.dp(20));
        getDeleteButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(MathUtils.dpFloat(17.0f)), FontWeight.SEMI_BOLD));
        getDeleteButton().setTitleColor(UiColor.DESTRUCTIVE);
        com.bumptech.glide.d_2.x(getDeleteButton()).apply(new ConstraintSetter(holder, 25));
        ViewExtensions.setBackgroundTint(getDeleteButton(), UiColor.TINT);

        // The navigation item uses the shutdown drawable at 14 by 14, with handler kind 0 as its
        // action.
        ItemStyle item = new ItemStyle(Integer.valueOf(R.drawable.shutdown), null, new AlbumOptionsActionHandler(this, 0));
        paddingLeft = 14;
        item.imageSize = new FloatOffset(paddingLeft, paddingLeft);

        this.itemGroup.setItem(item);
        this.itemGroup.setTitle(CommonUtilKt.toSafeString("Album Settings", "Album Settings"));

        // The first list is built only after the cells, the delete button and the navigation item
        // are set up.
        reloadOptions();
    }

    @Override
    public void onResume() {
        // Each resume sets active back to true, whatever the last passcode result was.
        super.onResume();
        this.active = true;
    }

    /** Back on top (a picker it presented closed, e.g. after setting the cover): the rows show the album as stored. */
    @Override
    public void onCoveredFragmentAppeared() {
        super.onCoveredFragmentAppeared();
        reloadOptions();
    }

    @Override
    public float getRowHeight(GridIndexPath indexPath) {
        AlbumAction action = (AlbumAction) this.options.get(indexPath.index);

        // The cover row is 61 dp tall; every other row, the password switch included, is 43 dp.
        if (action == AlbumAction.cover) {
            return MathUtils.dpFloat(61.0f);
        }
        return MathUtils.dpFloat(43.0f);
    }

    @Override
    public void bindCell(UICollectionView listView, GridIndexPath indexPath, List items, collection.CellHolder holder) {
        // The holder is cast to the class paired with this action's reuse id, so changing one
        // pairing without the other throws ClassCastException.
        AlbumAction action = (AlbumAction) this.options.get(indexPath.index);

        if (action == AlbumAction.rename) {
            TitleRowHolder titleHolder = (TitleRowHolder) holder;
            titleHolder.titleLabel.setText(Localizer.localize("Name"));
            TextView subtitleLabel = titleHolder.subtitleLabel;
            VaultAlbum album = this.album;
            String name = album.name;
            // A recently deleted album's name is passed through the localizer; any other album's
            // name shows as stored.
            subtitleLabel.setText(album.isRecentlyDeleted() ? Localizer.localize(name) : name);
            titleHolder.hideDisclosure();
            return;
        }

        if (action == AlbumAction.password) {
            AlbumPasscodeViewHolder passcodeHolder = (AlbumPasscodeViewHolder) holder;
            TintedSwitch passcodeSwitch = passcodeHolder.passcodeSwitch;
            // The switch is set from the stored album on every bind, so a reload turns back off a
            // switch whose toggle saved no password.
            if (this.album.hasPassword()) {
                passcodeSwitch.setOn(true);
            } else {
                passcodeSwitch.setOn(false);
            }
            // The holder keeps this controller only weakly, and AlbumOptionsActions mode 1 finds
            // its host through this reference.
            passcodeHolder.delegate = new WeakReference<>(this);
            return;
        }

        if (action == AlbumAction.cover) {
            CoverPhotoHolder coverHolder = (CoverPhotoHolder) holder;
            UIImageView actionIcon = coverHolder.actionIcon;
            CroppedBitmap coverImage;
            // A recently deleted album gets fixed artwork, with a locked or unlocked badge only
            // when it has a password.
            if (this.album.isRecentlyDeleted()) {
                coverImage = new CroppedBitmap(R.drawable.albumoptionsrecentdeleted);
                if (this.album.hasPassword()) {
                    if (this.album.isUnlocked()) {
                        com.google.android.gms.internal.measurement.t_2.q(R.drawable.recently_deleted_unlocked, actionIcon);
                    } else {
                        com.google.android.gms.internal.measurement.t_2.q(R.drawable.recently_deleted_locked, actionIcon);
                    }
                    ViewExtensions.setInvisible(actionIcon, false);
                } else {
                    ViewExtensions.setInvisible(actionIcon, true);
                }
            } else {
                app.vault.VaultBloc repository = AppScope.repository;
                // Otherwise the cover comes from the cover asset's encrypted thumbnail in
                // thumbnailDir. No asset, a failed read or a null decode leaves coverImage null.
                VaultAsset coverAsset = VaultRepository.getCoverAsset(repository, this.album);
                coverImage = null;
                if (coverAsset != null) {
                    File thumbnailFile = new File(StorageDirs.thumbnailDir, coverAsset.thumbnailName);
                    Bitmap bitmap = null;
                    try {
                        EncryptedFileInputStream input = new EncryptedFileInputStream(thumbnailFile);
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                    } catch (Throwable e) {
                        // an unreadable thumbnail falls back to the placeholder cover
                    }
                    if (bitmap != null) {
                        coverImage = new CroppedBitmap(bitmap);
                    }
                }
                // Traced cases: with a password and unlocked, a thumbnail shows with the unlocked
                // badge, and without one the empty-folder art shows with the unlocked-empty badge.
                // Without a password, the thumbnail or the empty-folder art shows with no badge.
                if (this.album.hasPassword()) {
                    if (this.album.isUnlocked()) {
                        if (coverImage == null) {
                            actionIcon.setImage(new CroppedBitmap(R.drawable.album_unlocked_empty_folder));
                            coverImage = new CroppedBitmap(R.drawable.albumoptionsemptyfolder);
                        } else {
                            com.google.android.gms.internal.measurement.t_2.q(R.drawable.album_unlocked, actionIcon);
                        }
                    } else {
                        // a locked album never shows its real cover
                        actionIcon.setImage(new CroppedBitmap(R.drawable.album_locked));
                        coverImage = new CroppedBitmap(R.drawable.albumoptionsemptyfolder);
                    }
                    ViewExtensions.setInvisible(actionIcon, false);
                } else {
                    ViewExtensions.setInvisible(actionIcon, true);
                    if (coverImage == null) {
                        coverImage = new CroppedBitmap(R.drawable.albumoptionsemptyfolder);
                    }
                }
            }
            coverHolder.coverImage.setImage(coverImage);
            return;
        }

        if (action == AlbumAction.moveFake) {
            TitleRowHolder titleHolder = (TitleRowHolder) holder;
            titleHolder.titleLabel.setText(Localizer.localize("Move album to fake mode"));
            titleHolder.hideDisclosure();
            return;
        }

        if (action == AlbumAction.duplicateRemove) {
            TitleRowHolder titleHolder = (TitleRowHolder) holder;
            titleHolder.titleLabel.setText(Localizer.localize("Remove Duplicate Photos"));
            titleHolder.hideDisclosure();
            return;
        }

        if (action == AlbumAction.duplicateSimilarRemove) {
            TitleRowHolder titleHolder = (TitleRowHolder) holder;
            titleHolder.titleLabel.setText(Localizer.localize("Remove Duplicate Similar Photos"));
            titleHolder.hideDisclosure();
            return;
        }

        if (action == AlbumAction.moveAlbum) {
            TitleRowHolder titleHolder = (TitleRowHolder) holder;
            titleHolder.titleLabel.setText(Localizer.localize("Move Album"));
            titleHolder.hideDisclosure();
            return;
        }

        // Rows not matched above are the fileSizes row in the lists reloadOptions builds. For
        // example, a stored fileSize is shown through formatFileSize with StorageType.file, and
        // the arrow is hidden.
        TitleRowHolder titleHolder = (TitleRowHolder) holder;
        TextView subtitleLabel = titleHolder.subtitleLabel;
        titleHolder.titleLabel.setText(Localizer.localize("File Size"));
        long fileSize = this.fileSize;
        // -1 means the size is still being calculated
        subtitleLabel.setText(fileSize == -1L ? Localizer.localize("Waiting ...") : CommonUtilKt.formatFileSize(fileSize, StorageType.file));
        ViewExtensions.setInvisible(titleHolder.arrowView, true);
        com.bumptech.glide.d_2.x(subtitleLabel).applyLayout(new TitleRowLayout(titleHolder, 0));
    }

    /**
     * Returns the one lazily built button, so every call in onViewCreated configures the same
     * instance.
     */
    public final UIButton getDeleteButton() {
        return (UIButton) this.deleteButtonLazy.getValue();
    }

    public final void showPasscodeScreen(PasswordMode action, VaultAlbum vaultAlbum) {
        // Opens AlbumPasswordDialog for the given mode and album. onFragmentResult handles its
        // answer under that dialog's class name.
        new AlbumPasswordDialog(action, vaultAlbum).presentFade(this, null);
    }

    /** The album move picker's result (AlbumOptionsActionHandler 1): move under the picked parent. */
    public final void moveToParentAlbum(VaultAlbum newParent) {
        moveAlbumTo(newParent);
    }

    public final void moveAlbumTo(VaultAlbum targetAlbum) {
        // Moves the album under targetAlbum using a freshly built album map. A null NameRule means
        // success and shows "Done"; three rules are turned into messages.
        app.vault.VaultBloc repository = AppScope.repository;
        HashMap albumMap = VaultRepository.buildAlbumMap();
        NameRule result = VaultRepository.moveChildAlbum(repository, this.album, targetAlbum, false, null, albumMap, 8);
        String titleStr = null;
        String subtitle = null;

        if (result != null) {
            if (result == NameRule.NameTheSame) {
                titleStr = Localizer.localize("This album name already exists");
            }

            if (result == NameRule.ReservedName) {
                titleStr = Localizer.localize("Invalid album name.");
            }

            // Only the nesting-depth rule adds a subtitle and offers Get Pro, via BrabeTixHandler
            // kind 0 with the alert, this controller and the target, beside Cancel. Every other
            // alert gets a single OK.
            if (result == NameRule.Level3AlbumNoVip) {
                titleStr = Localizer.localize("Error");
                subtitle = Localizer.localize("Moving this album would create a level 3 or deeper album structure. Nested albums beyond 2 levels are a Pro feature. Please upgrade to Pro to continue.");
            }
        } else {
            titleStr = Localizer.localize("Done");
        }

        // A NameRule other than the three handled leaves titleStr null, so no alert is shown and
        // the rows are not reloaded.
        if (titleStr != null) {
            AlertViewController alert = new AlertViewController(titleStr, subtitle);
            if (result == NameRule.Level3AlbumNoVip) {
                ButtonConfig getProButton = new ButtonConfig(CommonUtilKt.toSafeString("Get Pro", "Get Pro"), ButtonVariant.PRO, false, new BrabeTixHandler(alert, this, targetAlbum, 0));
                ButtonConfig cancelButton = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new DismissAction(7));
                alert.addAction(getProButton);
                alert.addAction(cancelButton);
            } else {
                alert.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new DismissAction(8)));
            }

            alert.presentFade(this, null);
            // The rows are reloaded right after the alert is presented, for success and failure
            // alike.
            this.reloadOptions();
        }
    }
}
