/*
 * Lays out the import screen once the picked files are known. With one or more files it records
 * the count and sizes the preview area by that count. It places the preview container below the
 * album button and clears old previews. It then starts the thumbnail step and updates the title
 * and add button. With no files it shows an unsupported-format message and backs out after 1500
 * ms. ImageUriLoadTask launches it after filling the fragment's pendingItems.
 */
package app.importer;

import app.ui.TaskContinuation;

import java.util.ArrayList;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.ScrollDirection;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;

import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine body with no suspension points: each run does all its work in one pass and returns
 * Unit.
 */
public final class ImageListLayoutTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ImportFragment fragment;
    public final float width;
    public final float imageSize;

    public ImageListLayoutTask(ImportFragment fragment, float width, float imageSize, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.width = width;
        this.imageSize = imageSize;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ImageListLayoutTask task = (ImageListLayoutTask) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ImageListLayoutTask(this.fragment, this.width, this.imageSize, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ImportFragment fragment = this.fragment;
        ArrayList items = fragment.pendingItems;
        // A null list (no URIs passed) and an empty list (no readable files) both take the
        // unsupported-format branch.
        if (items != null && items.size() != 0) {
            ArrayList pending = fragment.pendingItems;
            int fileCount;
            if (pending != null) {
                fileCount = pending.size();
            } else {
                fileCount = 0;
            }

            // Stored on the fragment so later steps can see how many files are being imported.
            fragment.fileCount = fileCount;
            float width = this.width;
            float itemSize;
            int fileIconSize;
            // Fewer files get larger previews with more spacing
            if (fileCount >= 3) {
                // width is the screen density passed in by ImageUriLoadTask; with 4 files at
                // density 2.0 the preview size is roundToScale of 284, rounded up, and the icon
                // spacing is round(40) = 40.
                itemSize = CommonUtilKt.roundToScale(142 * width, ScrollDirection.up);
                fileIconSize = kotlin.math.MathKt.roundToInt(20 * width);
            } else if (fileCount >= 2) {
                itemSize = CommonUtilKt.roundToScale(135 * width, ScrollDirection.up);
                fileIconSize = kotlin.math.MathKt.roundToInt(24 * width);
            } else {
                // A single file at density 2.0 gives roundToScale of 256 for the preview and
                // round(54) = 54 for the spacing.
                itemSize = CommonUtilKt.roundToScale(128 * width, ScrollDirection.up);
                fileIconSize = kotlin.math.MathKt.roundToInt(27 * width);
            }

            float spacing = fileIconSize;
            // TransitionAction case 1 sizes the container to imageSize by itemSize, centres it and
            // places its top below the album button, offset by the spacing.
            com.bumptech.glide.d_2.x(fragment.getImageViewContainer()).B(new TransitionAction(this.imageSize, itemSize, fragment, spacing, 1));
            // state and previewImages are reset before the thumbnail step starts, so leftovers
            // from an earlier run are not shown.
            fragment.state = 0;
            CommonUtilKt.clearList(fragment.previewImages);
            BackPressAction onLoaded = new BackPressAction(fragment, 0);
            // The thumbnail step runs on the blocking sync dispatcher and ends in BackPressAction
            // action 0, which starts the preview job.
            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(fragment, onLoaded, null, 29));
            fragment.updateTitle();
            ViewExtensions.setInvisible(fragment.getAddButton(), false);
        } else {
            ViewExtensions.setInvisible(fragment.getContainerView(), true);
            ViewExtensions.setInvisible(fragment.getResultIcon(), false);
            fragment.getResultLabel().setText(Localizer.localize("UnsupportedFileFormat"));
            // Action 3 sends a back press after the delay, so the message stays on screen for 1.5
            // seconds before the screen closes.
            app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), 1500L, new BackPressAction(fragment, 3));
        }

        return kotlin.Unit.INSTANCE;
    }
}
