/*
 * Callbacks that lay out and fill the attachment slots of a FeedbackFragment, in one Function1
 * class whose behavior is chosen by kind. Kinds 0 and 1 set view constraints. Kind 2 opens an
 * in-app picker limited to the free slots, and kinds 3 and 4 start the system image or video
 * picker. Kind 5 stores the assets the in-app picker returns, and kind 2 creates that kind 5
 * callback itself, passing its own index as the first slot to fill.
 */
package app.feedback;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import alert.StyleBinding;
import app.ui.ConstraintMaker;
import app.ui.StorageDirs;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.ui2.ToolbarFragment;
import app.ui3.AppScope;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.ViewStyleHolder;
import app.vault.VaultBloc;
import app.vault2.VaultAsset;
import renralix.SelectionModel;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import files.FileUtils;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediaPickerTask implements Function1 {
    public final int kind;
    public final FeedbackFragment owner;
    public final int index;

    /**
     * This two-argument form always builds the kind 5 result handler that kind 2 hands to the
     * picker.
     */
    public MediaPickerTask(int index, FeedbackFragment feedbackFragment) {
        this.kind = 5;
        this.index = index;
        this.owner = feedbackFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        FeedbackFragment feedbackFragment = this.owner;
        int index = this.index;
        switch (kind) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.topConstraint.clear();
                maker.verticalCenter.reset();
                maker.centerConstraint.setValue(feedbackFragment.attachSpacing + MathUtils.dimen(36));
                // The offset is the negative of dimen(0) plus index, so in this kind index acts as
                // a distance rather than a slot number.
                maker.leftConstraint.equalToView(feedbackFragment.getAnchorView()).setOffset(-MathUtils.dimen(0) - index);
                return unit;
            }
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Aligns top and bottom with the attach button at the same index, so
                // getAttachButton must hold an entry at that index.
                maker.topConstraint.connectTo((ViewConstraint) d_2.x((View) feedbackFragment.getAttachButton().get(index)).topAnchor);
                maker.bottomConstraint.connectTo((ViewConstraint) d_2.x((View) feedbackFragment.getAttachButton().get(index)).bottomAnchor);
                maker.sizeConstraint.setValue(MathUtils.dimen(25));
                return unit;
            }
            case 2: {
                int maxAttachments = feedbackFragment.maxAttachments;
                StyleBinding binding = (StyleBinding) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(binding, "it");
                // Count the leading attachment slots that are already filled.
                int filled = 0;
                // The scan stops at the first empty slot, so filled slots after a gap are not
                // counted. Example: with maxAttachments 4 and slots [a, b, null, c], filled is 2
                // and the picker allows 2 more.
                while (filled < maxAttachments && feedbackFragment.attachments.get(filled) != null) {
                    filled++;
                }
                // The picker limit is maxAttachments minus filled, so a full set of slots gives it
                // 0.
                ToolbarFragment picker = new FeedbackPickerController(maxAttachments - filled, null, new ArrayList(), new SelectionModel(null), new ViewStyleHolder(new HashMap<>()));
                picker.initialNavBarVisible = false;
                // The picked assets come back to a new kind 5 task that starts filling at this
                // task's index, not at filled.
                TransitionFragment.presentWithCallback(feedbackFragment, picker, new MediaPickerTask(index, feedbackFragment), 62);
                return unit;
            }
            case 3: {
                StyleBinding binding = (StyleBinding) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(binding, "it");
                // Records on the fragment which slot the pick targets and turns off back handling
                // before the system picker activity is launched.
                feedbackFragment.selectedAttachIndex = index;
                feedbackFragment.backEnabled = false;
                feedbackFragment.imagePickerLauncher.launch(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
                return unit;
            }
            case 4: {
                StyleBinding binding = (StyleBinding) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(binding, "it");
                feedbackFragment.selectedAttachIndex = index;
                feedbackFragment.backEnabled = false;
                // Same steps as kind 3, but the PICK intent points at the video collection.
                feedbackFragment.imagePickerLauncher.launch(new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI), null);
                return unit;
            }
            default: {
                List list = (List) obj;
                int noValue = FeedbackFragment.NO_VALUE;
                // A null list leaves every slot unchanged and skips the refresh.
                if (list != null) {
                    int position = 0;
                    while (position < list.size()) {
                        VaultAsset vaultAsset = (VaultAsset) list.get(position);
                        AppScope.scope.getClass();
                        CroppedBitmap assetThumbnail = VaultBloc.getAssetThumbnail(vaultAsset);
                        File file = StorageDirs.vaultRoot;
                        String fileName = vaultAsset.fileName;
                        // The asset's file is resolved under StorageDirs.vaultRoot by its
                        // fileName. A caption, when present, is resolved under StorageDirs.liveDir
                        // and added as a second entry.
                        Uri fileUri = app.media4.FileUtils.getFileUri(new File(file, fileName));
                        String name = vaultAsset.fileName;
                        ArrayList frames = new ArrayList(CollectionsKt.listOf(new AttachmentInfo(name, Localizer.extensionOf(name), fileUri)));
                        if (vaultAsset.hasCaption()) {
                            Uri captionUri = app.media4.FileUtils.getFileUri(new File(StorageDirs.liveDir, vaultAsset.caption));
                            String caption = vaultAsset.caption;
                            Intrinsics.checkNotNull(caption);
                            frames.add(new AttachmentInfo(caption, Localizer.extensionOf(caption), captionUri));
                        }
                        // Each asset overwrites one slot, and index moves forward with position,
                        // so the assets fill consecutive slots. Example: index 1 with three assets
                        // writes slots 1, 2 and 3.
                        feedbackFragment.attachments.set(index, new FeedbackResult(assetThumbnail, frames));
                        position++;
                        index++;
                    }
                    // Redraws once after all slots are set rather than once per asset.
                    feedbackFragment.refreshAttachments();
                }
                return unit;
            }
        }
    }

    public MediaPickerTask(FeedbackFragment feedbackFragment, int index, int kind) {
        this.kind = kind;
        this.index = index;
        this.owner = feedbackFragment;
    }
}
