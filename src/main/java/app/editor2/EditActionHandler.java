/*
 * Implements the callbacks of an image-editing screen on an AlbumFragment as one Kotlin function
 * class whose kind number picks the work. The kinds lay out toolbar and bottom-bar views through a
 * ConstraintMaker, step through an UndoManager, ask whether to discard or how to save edits, and
 * hand an edited CroppedBitmap to an ImageSetCoroutine. The save flow chains instances: kind 2
 * offers the choices, and each choice passes a kind 11 or 12 handler to kind 8, whose alert task
 * carries it. The argument's type depends on the kind, so a mismatched argument fails at its cast.
 */
package app.editor2;

import app.dialogs.ButtonActionHandler;
import app.editor.UndoManager;
import app.editor.undo.ZoomImageLayout;
import app.util.MathUtils;
import app.media.TaggedDelegate;
import app.ui.ActionCallback;
import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.MultiActionTask;
import app.ui.StorageDirs;
import app.ui.ViewConstraint;
import app.ui2.ItemStyle;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CoroutineLauncher;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.util.AnimationUtils;
import app.photo.util.AppFlags;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAsset;

import alert.AlertController;
import alert.ContentHost;
import alert.PopupStyle;
import alert.StyleBinding;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class EditActionHandler implements Function1 {
    public final int kind;
    public final AlbumFragment fragment;

    public EditActionHandler(AlbumFragment albumFragment, int i) {
        this.kind = i;
        this.fragment = albumFragment;
    }

    /** The block under the name the coroutines that hand it a result call (AlbumListTask 3). */
    public final Object handle(Object obj) {
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        final AlbumFragment albumFragment = this.fragment;
        // The kind is fixed at construction. Every branch returns Unit, and kinds 2, 3 and 10
        // ignore the argument.
        switch (this.kind) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                constraintMaker.top.connectSideTo(albumFragment.getContentView().getSafeAreaLayoutGuide());
                return unit;
            }
            case 1: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                ViewConstraint top = constraintMaker.top;
                ConstraintLayout toolBarContainer = albumFragment.toolBarContainer;
                ConstraintAnchorOffset anchorOffset = top.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(toolBarContainer).primaryEdge);
                // The offset is -(90 + toolbarOffset - bottomInset) + 50. With toolbarOffset 20
                // and a bottom inset of 34, barHeight is 110, the bracket is 76 and the top's
                // offset is -26 from the container edge.
                float barHeight = 90.0F + albumFragment.toolbarOffset;
                TaggedDelegate taggedDelegate = albumFragment.currentItem;
                anchorOffset.setOffset(-(barHeight - MathUtils.toFloat(taggedDelegate.getBottomInset())) + 50.0F);
                return unit;
            }
            case 2: {
                // Builds an action sheet with three entries and reruns buildLayout after every
                // add. The add order fixes the list order: Overwrite, Save as new photo, Cancel.
                AlertController alertController = new AlertController(null, Localizer.localize("Edit Done"), PopupStyle.actionSheet);
                // One kind 8 handler is shared by both choices. Each OverwriteChoiceHandler later
                // invokes it with a kind 11 (overwrite) or kind 12 (save as new) handler.
                EditActionHandler confirmHandler = new EditActionHandler(albumFragment, 8);
                StyleBinding overwrite = new StyleBinding(Localizer.localize("Overwrite"), ContentHost.default_, new OverwriteChoiceHandler(confirmHandler, albumFragment, 0));
                StyleBinding saveAsNew = new StyleBinding(Localizer.localize("Save as new photo"), ContentHost.default_, new OverwriteChoiceHandler(confirmHandler, albumFragment, 1));
                StyleBinding cancel = new StyleBinding(CommonUtilKt.toSafeString("Cancel", "Cancel"), ContentHost.cancel, null);
                ArrayList actions = alertController.actions;
                actions.add(overwrite);
                alertController.buildLayout();
                actions.add(saveAsNew);
                alertController.buildLayout();
                actions.add(cancel);
                alertController.buildLayout();
                alertController.present(albumFragment, null);
                return unit;
            }
            case 3: {
                ItemStyle barButtonItemSave = albumFragment.barButtonItemSave;
                // The save button's enabled flag serves as the unsaved-changes test. When it is
                // set, a confirm alert appears and only its Discard button (a kind 10 handler)
                // dismisses the fragment. When it is clear, the fragment is dismissed at once with
                // the same call that kind 10 makes.
                if (barButtonItemSave.enabled) {
                    AlertViewController alertViewController = new AlertViewController(CommonUtilKt.toSafeString("Discard Changes?", "Discard Changes?"), null, 2);
                    ButtonConfig discard = new ButtonConfig(CommonUtilKt.toSafeString("Discard", "Discard"), ButtonVariant.CANCEL, true, new EditActionHandler(albumFragment, 10));
                    // The No button is added before Discard, so it comes first in the alert's
                    // action list.
                    alertViewController.addAction(new ButtonConfig(CommonUtilKt.toSafeString("No", "No"), ButtonVariant.FILLED, true, new ButtonActionHandler(12)));
                    alertViewController.addAction(discard);
                    alertViewController.show(albumFragment, null);
                } else {
                    albumFragment.dismissInternal(true, null, false, new ActionCallback(25));
                }
                return unit;
            }
            case 4: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                constraintMaker.center.equalTo(albumFragment.toolBarContainer);
                constraintMaker.holder.applyConstraint(albumFragment.toolBarContainer);
                return unit;
            }
            case 5: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                // Places a 30 by 30 view inset 30 from the bottom bar's left edge and 30 up from
                // its bottom edge; the bottom uses a negative offset.
                constraintMaker.left.connectSideTo(albumFragment.getBottomBarView()).offset(30);
                constraintMaker.bottom.connectSideTo(albumFragment.getBottomBarView()).offset(-30);
                float size = 30;
                constraintMaker.width.setMargin(size);
                constraintMaker.height.setMargin(size);
                return unit;
            }
            case 6: {
                UndoManager undoManager = (UndoManager) obj;
                // A null from undo() means there is no earlier state, so the image falls back to
                // the untouched original. In both cases previousImage is then refreshed from the
                // current image and the zoom view is reloaded.
                CroppedBitmap undo = undoManager.undo();
                if (undo == null) {
                    albumFragment.currentImage = albumFragment.originalImage;
                } else {
                    albumFragment.currentImage = undo;
                }
                albumFragment.previousImage = albumFragment.captureCurrentImage();
                ZoomImageLayout zoomImageLayout = albumFragment.getZoomImageLayout();
                Bitmap bitmap = albumFragment.getCurrentImage().bitmap;
                // cachedBitmap marks the bitmap as held elsewhere, so the zoom view is not meant
                // to recycle it while the fragment keeps it as its current image.
                ImageSource imageSource = ImageSource.cachedBitmap(bitmap);
                zoomImageLayout.setImage(imageSource);
                return unit;
            }
            case 7: {
                UndoManager undoManager = (UndoManager) obj;
                // Redo stores the returned state in previousImage, then re-reads currentImage
                // through getCurrentImage() before the view is reloaded with that image.
                CroppedBitmap redo = undoManager.redo();
                albumFragment.previousImage = redo;
                albumFragment.currentImage = albumFragment.getCurrentImage();
                ZoomImageLayout zoomImageLayout = albumFragment.getZoomImageLayout();
                Bitmap bitmap = albumFragment.getCurrentImage().bitmap;
                ImageSource imageSource = ImageSource.cachedBitmap(bitmap);
                zoomImageLayout.setImage(imageSource);
                return unit;
            }
            case 8: {
                Function1 callback = (Function1) obj;
                AlertViewController alertViewController = new AlertViewController(CommonUtilKt.toSafeString("Edit Done", "Edit Done"), null);
                // The argument is the kind 11 or 12 handler chosen in the sheet. The edited image
                // is previewed in the alert only when AppFlags reports premium unlocked; otherwise
                // the image area is hidden. The callback and the alert go to a kind 22
                // MultiActionTask that is passed to show.
                if (!AppFlags.isPremiumUnlocked() && !AppFlags.isPremiumUnlocked()) {
                    alertViewController.hideImage();
                } else {
                    alertViewController.setImage(albumFragment.getCurrentImage());
                }
                alertViewController.show(albumFragment, new MultiActionTask(22, callback, alertViewController));
                return unit;
            }
            case 9: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                constraintMaker.top.connectSideTo(albumFragment.getContentView());
                return unit;
            }
            case 10:
                albumFragment.dismissInternal(true, null, false, new ActionCallback(25));
                return unit;
            case 11: {
                AlertViewController alertViewController = (AlertViewController) obj;
                // overwriteTask (MultiActionTask kind 23) holds the alert and the fragment. It is
                // built before the checks so that both warning paths and the direct path run the
                // same task.
                MultiActionTask overwriteTask = new MultiActionTask(alertViewController, albumFragment, 23);
                VaultAsset vaultAsset = albumFragment.currentAsset;
                String fileName = vaultAsset.fileName;
                Locale locale = Locale.ROOT;
                String lowerCase = fileName.toLowerCase(locale);
                boolean animated;
                // The name is lowercased with Locale.ROOT so the match does not depend on the
                // device language. For example, "PHOTO.GIF" becomes "photo.gif" and counts as
                // animated without the file being read.
                if (StringsKt.endsWith(lowerCase, ".gif", false)) {
                    animated = true;
                } else {
                    // Only .webp files are opened. The encrypted vault file under
                    // StorageDirs.vaultRoot is decoded and tested for animation; any other
                    // extension counts as still, and so does a missing file.
                    String lowerCase2 = vaultAsset.fileName.toLowerCase(locale);
                    try { // opens the vault file; a missing file is not animated
                    animated = StringsKt.endsWith(lowerCase2, ".webp", false)
                            ? AnimationUtils.isAnimated(AnimationUtils.decodeStream(new EncryptedFileInputStream(new File(StorageDirs.vaultRoot, vaultAsset.fileName)), null)) : false;
                    } catch (java.io.FileNotFoundException missing) {
                        animated = false;
                    }
                }
                // Live and animated photos get a warning before they are overwritten.
                if (vaultAsset.isLivePhoto()) {
                    // Each warning reuses the same alert: it clears the current buttons and
                    // replaces the title and subtitle. Overwrite runs overwriteTask through an
                    // AlertDismissHandler, which blanks the title first.
                    alertViewController.clearActions();
                    alertViewController.setTitle(Localizer.localize("Warning"));
                    alertViewController.setSubtitle(Localizer.localize("This is a live photo, and the live part has not been modified. Your modification may cause the live part to not match the photo. Do you want to overwrite it?"));
                    ButtonConfig overwrite = new ButtonConfig(Localizer.localize("Overwrite"), ButtonVariant.FILLED, false, new AlertDismissHandler(alertViewController, overwriteTask, 0));
                    ButtonConfig cancel = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.DELETE, true, new ButtonActionHandler(13));
                    alertViewController.addAction(overwrite);
                    alertViewController.addAction(cancel);
                } else if (animated) {
                    alertViewController.clearActions();
                    alertViewController.setTitle(Localizer.localize("Warning"));
                    alertViewController.setSubtitle(Localizer.localize("This is an animated photo. Your modification will cause the photo to be still. Do you want to overwrite it?"));
                    ButtonConfig overwrite = new ButtonConfig(Localizer.localize("Overwrite"), ButtonVariant.FILLED, false, new AlertDismissHandler(alertViewController, overwriteTask, 1));
                    ButtonConfig cancel = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.DELETE, true, new ButtonActionHandler(14));
                    alertViewController.addAction(overwrite);
                    alertViewController.addAction(cancel);
                } else {
                    overwriteTask.invoke();
                }
                return unit;
            }
            case 12: {
                AlertViewController alertViewController = (AlertViewController) obj;
                // Save as new removes the alert's buttons and shows its loading state before
                // starting LaunchCoverCoroutine kind 1 on the SYNC_DISPATCHER.
                alertViewController.clearActions();
                alertViewController.showLoadingIfNeeded();
                CoroutineLauncher.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new LaunchCoverCoroutine(albumFragment, alertViewController, null, 1));
                return unit;
            }
            case 13: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                ViewConstraint top = constraintMaker.top;
                ConstraintLayout toolBarContainer = albumFragment.toolBarContainer;
                ConstraintAnchorOffset anchorOffset = top.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(toolBarContainer).primaryEdge);
                // Same as kind 1 without the bottom inset: with toolbarOffset 20 the offset is
                // -(90 + 20) + 50 = -60.
                anchorOffset.setOffset(-(90.0F + albumFragment.toolbarOffset) + 50.0F);
                return unit;
            }
            case 14: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                UIImageView previewView = albumFragment.previewView;
                // Matches the preview image view's size and attaches to that view through the
                // holder.
                constraintMaker.size.equalTo(previewView);
                UIImageView previewView2 = albumFragment.previewView;
                constraintMaker.holder.applyConstraint(previewView2);
                return unit;
            }
            case 15: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                // Kinds 15, 16, 17, 19, 20, 22, 23 and 25 and the default each launch an
                // ImageSetCoroutine on a new SelectionScope with the given bitmap. They differ
                // only in the coroutine's kind: 15 gives 0, 16 gives 1, 17 gives 8, 19 gives 4, 20
                // gives 5, 22 gives 7, 23 gives 3, 25 gives 6 and the default gives 2.
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 0));
                return unit;
            }
            case 16: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 1));
                return unit;
            }
            case 17: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 8));
                return unit;
            }
            case 18: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                // Height comes from the fragment's bottomMargin. The right and bottom attach to
                // the content view, and the left attaches to the secondaryEdge taken from the
                // content view's safe-area guide.
                constraintMaker.height.setMargin(albumFragment.bottomMargin);
                constraintMaker.right.connectSideTo(albumFragment.getContentView());
                constraintMaker.bottom.connectSideTo(albumFragment.getContentView());
                constraintMaker.left.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(albumFragment.getContentView().getSafeAreaLayoutGuide()).secondaryEdge);
                return unit;
            }
            case 19: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 4));
                return unit;
            }
            case 20: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 5));
                return unit;
            }
            case 21: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                // Records a finished edit: the bitmap becomes previousImage and currentImage is
                // re-read. The current image is then pushed to the undo manager, the header view
                // is cleared and the zoom view is redrawn.
                albumFragment.previousImage = croppedBitmap;
                albumFragment.currentImage = albumFragment.getCurrentImage();
                albumFragment.getUndoManager().pushState(albumFragment.getCurrentImage());
                albumFragment.setHeaderView(null);
                albumFragment.getZoomImageLayout().refreshDrawView(false);
                return unit;
            }
            case 22: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 7));
                return unit;
            }
            case 23: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 3));
                return unit;
            }
            case 24: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                float size = 40;
                constraintMaker.width.setMargin(size);
                // A 40 by 40 view attached through its holder to the bottom bar.
                constraintMaker.height.setMargin(size);
                constraintMaker.holder.applyConstraint(albumFragment.getBottomBarView());
                return unit;
            }
            case 25: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 6));
                return unit;
            }
            case 26: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                // Kinds 9 and 26 do the same thing: they pin only the top to the content view.
                constraintMaker.top.connectSideTo(albumFragment.getContentView());
                return unit;
            }
            case 27: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                // The view overlays the toolbar container: its top, width, height and anchors all
                // follow that container.
                constraintMaker.top.connectSideTo(albumFragment.toolBarContainer);
                constraintMaker.width.equalTo(albumFragment.toolBarContainer);
                constraintMaker.height.equalTo(albumFragment.toolBarContainer);
                constraintMaker.anchors.alignTo(albumFragment.toolBarContainer);
                return unit;
            }
            default: {
                CroppedBitmap croppedBitmap = (CroppedBitmap) obj;
                // Besides giving ImageSetCoroutine kind 2, this branch also takes any kind above
                // 27 or below 0.
                SelectionScope.launchInScope(new SelectionScope(), new ImageSetCoroutine(albumFragment, croppedBitmap, null, 2));
                return unit;
            }
        }
    }
}
