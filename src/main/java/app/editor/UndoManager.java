/*
 * Keeps an undo history on disk as numbered image files in one directory under the app's files
 * dir, with stepIndex marking the current step (-1 for none). pushState drops any redo steps past
 * the current one, writes the new bitmap as the next file and advances the index. undo and redo
 * decode a neighbouring file and move the index. Each of these reports (stepIndex, file count) to
 * the view set with setUndoView, and that view must be set before push, undo or redo. The file
 * count is the stack size, so the files must stay contiguous from 000.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.undo.UndoRedoView;

import app.editor2.ViewUtils;

import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;

import cn.evnemex.pv.PVApplication;

import com.google.android.gms.internal.measurement.t_2;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.StringUtils;

public final class UndoManager {
    /**
     * The two stacks use different formats: photos go to JPEG and mosaic strokes to PNG. Each has
     * its own directory, so their histories never mix.
     */
    public static final UndoManager photoUndo = new UndoManager("PVPhotoEditorUndoTemp", "jpg");
    public static final UndoManager mosaicUndo = new UndoManager("PVPhotoEditorUndoMosaicTemp", "png");
    /** The undo steps of the strokes drawn on the mosaic canvas, under the name the stroke handler (CallbackAdapter 10) uses. */
    public static final UndoManager shared = mosaicUndo;
    public final File baseDir;
    public String dirName;
    public String extension;
    public WeakReference delegateRef;
    public int stepIndex;

    public UndoManager(String dirName, String extension) {
        PVApplication app = PVApplication.instance;
        this.baseDir = com.bumptech.glide.AppContext.get().getFilesDir();
        this.dirName = dirName;
        this.extension = extension;
        this.stepIndex = -1;
        // Runs with the given names, so this stack's own temp directory exists.
        prepareTempDir();
        this.dirName = dirName;
        this.extension = extension;
    }

    public final void prepareTempDir() {
        File dirPath = new File(this.baseDir, this.dirName);
        CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "dirPath = " + dirPath);
        // The old directory is removed and created again so that the step count restarts at zero.
        // Failures are only logged. If the directory is missing afterwards, countSteps throws,
        // because listFiles returns null.
        if (dirPath.exists() && !FilesKt.deleteRecursively(dirPath)) {
            CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager remove tempDir failed");
        }
        if (!dirPath.mkdir()) {
            CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager create tempDir failed");
        }
        this.stepIndex = -1;
    }

    public final CroppedBitmap redo() {
        int stackTotal = countSteps();
        if (stackTotal > 0) {
            // Steps forward but never past the last file. With 3 files, stepIndex -1 becomes 0 and
            // 2 stays 2, so step 2 is decoded again.
            int min = this.stepIndex < stackTotal - 1 ? this.stepIndex + 1 : stackTotal - 1;
            String path = stepFile(min).getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable bitmap lets the caller keep drawing on the restored state.
            options.inMutable = true;
            Bitmap bitmapOrNull = BitmapFactory.decodeFile(path, options);
            // decodeFile returns null for a missing or unreadable file, and this check then
            // throws.
            Intrinsics.checkNotNullExpressionValue(bitmapOrNull, "decodeFile(...)");
            CroppedBitmap croppedBitmap = new CroppedBitmap(bitmapOrNull);
            this.stepIndex = min;
            t_2.r(min, "PVPhotoEditorActionManager forward to step ", "PVPhotoEditorUndoManager");
            // A delegate reference that was never set throws. A reference whose view has been
            // collected is skipped silently.
            Reference ref = delegateRef;
            if (ref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("delegate");
                throw null;
            }
            UndoDelegate undoDelegate = (UndoDelegate) ref.get();
            if (undoDelegate != null) {
                int stepCount = this.stepIndex;
                ((UndoRedoView) undoDelegate).updateUndoState(stepCount, stackTotal);
            }
            return croppedBitmap;
        }
        CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager forward error: stack empty");
        return null;
    }

    // Step files are named like "000.jpg" inside the temp dir.
    public final File stepFile(int stepIndex) {
        File baseDir = this.baseDir;
        File tempDir = new File(baseDir, this.dirName);
        Object[] objArr = {Integer.valueOf(stepIndex)};
        // Zero-pads the index to three digits: 7 becomes "007.png". From 1000 on, the name simply
        // grows longer, for example "1234.png".
        String numberedName = StringUtils.concat(String.format("%03d.", Arrays.copyOf(objArr, objArr.length)), this.extension);
        return new File(tempDir, numberedName);
    }

    public final int countSteps() {
        File baseDir = this.baseDir;
        File tempDir = new File(baseDir, this.dirName);
        File[] children = tempDir.listFiles();
        Intrinsics.checkNotNull(children);
        ArrayList relevantChildren = new ArrayList();
        for (File file : children) {
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            // The suffix match is case-sensitive. Only files with this stack's extension count as
            // steps.
            if (StringsKt.endsWith(name, this.extension, false)) {
                relevantChildren.add(file);
            }
        }
        return relevantChildren.size();
    }

    public final void pushState(CroppedBitmap state) {
        try {
            int totalSteps = countSteps();
            // Drops the redo branch beyond the current step. With 5 files and stepIndex 2, files 3
            // and 4 are deleted and the new state becomes file 3. With a single file and stepIndex
            // -1, nothing is deleted: file 000 is simply overwritten.
            if (totalSteps > 1 && this.stepIndex < totalSteps - 1) {
                int i = this.stepIndex + 1;
                int end = totalSteps - 1;
                if (i <= end) {
                    while (true) {
                        stepFile(i).delete();
                        if (i == end) {
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
            File stepFile = stepFile(this.stepIndex + 1);
            CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager push start");
            // JPEG at quality 95 for the photo stack, lossless PNG for the others.
            if (Intrinsics.areEqual(this.extension, "jpg")) {
                FileOutputStream stream = new FileOutputStream(stepFile);
                Bitmap bitmap = state.bitmap;
                Intrinsics.checkNotNull(bitmap);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                stream.close();
                CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager push end");
            } else {
                FileOutputStream stream = new FileOutputStream(stepFile);
                Bitmap bitmap = state.bitmap;
                Intrinsics.checkNotNull(bitmap);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
                CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager push end");
            }
            // The index advances only after the file is written. Any exception, including an unset
            // delegate, ends in the catch below, which just logs it.
            this.stepIndex++;
            Reference ref = this.delegateRef;
            if (ref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("delegate");
                throw null;
            }
            UndoDelegate undoDelegate = (UndoDelegate) ref.get();
            if (undoDelegate != null) {
                int stepCount = this.stepIndex;
                // The count is taken again after the deletions and the write, so the view sees the
                // new size.
                int stackTotal = countSteps();
                ((UndoRedoView) undoDelegate).updateUndoState(stepCount, stackTotal);
            }
        } catch (Throwable th) {
            ViewUtils.logMessage("PVPhotoEditorActionManager push, error = ", th.getLocalizedMessage(), "PVPhotoEditorUndoManager");
        }
    }

    public final CroppedBitmap undo() {
        Bitmap bitmapOrNull;
        int stackTotal = countSteps();
        t_2.r(stackTotal, "PVPhotoEditorActionManager rewind stackTotal = ", "PVPhotoEditorUndoManager");
        if (stackTotal > 0) {
            // Moves back one step. From step 0 it goes to -1, and nothing is decoded, so null is
            // returned even though files exist. Callers cannot tell this from an empty stack by
            // the return value alone.
            int targetStep = this.stepIndex > 0 ? this.stepIndex - 1 : -1;
            CroppedBitmap croppedBitmap = null;
            if (targetStep >= 0) {
                String path = stepFile(targetStep).getAbsolutePath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                bitmapOrNull = BitmapFactory.decodeFile(path, options);
                Intrinsics.checkNotNullExpressionValue(bitmapOrNull, "decodeFile(...)");
                croppedBitmap = new CroppedBitmap(bitmapOrNull);
            }
            this.stepIndex = targetStep;
            t_2.r(targetStep, "PVPhotoEditorActionManager rewind to step ", "PVPhotoEditorUndoManager");
            Reference ref = this.delegateRef;
            if (ref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("delegate");
                throw null;
            }
            UndoDelegate undoDelegate = (UndoDelegate) ref.get();
            if (undoDelegate != null) {
                int stepCount = this.stepIndex;
                ((UndoRedoView) undoDelegate).updateUndoState(stepCount, stackTotal);
            }
            return croppedBitmap;
        }
        CommonUtilKt.logDebug("PVPhotoEditorUndoManager", "PVPhotoEditorActionManager rewind error: stack empty");
        return null;
    }

    /** The view that follows this stack's state (held weakly). */
    public final void setUndoView(WeakReference undoView) {
        // The referent is later cast to UndoDelegate and then to UndoRedoView when state is
        // reported.
        this.delegateRef = undoView;
    }

    public final WeakReference getUndoView() {
        return this.delegateRef;
    }

    /** Starts an empty history (a new editing session). */
    public final void reset() {
        prepareTempDir();
        Reference ref = this.delegateRef;
        // Unlike push, undo and redo, this tolerates a delegate that was never set.
        UndoDelegate undoDelegate = ref == null ? null : (UndoDelegate) ref.get();
        if (undoDelegate != null) {
            ((UndoRedoView) undoDelegate).updateUndoState(-1, 0);
        }
    }

    /** Writes a finished edit as the next step. */
    public final void record(CroppedBitmap state) {
        pushState(state);
    }

    public final void push(CroppedBitmap state) {
        pushState(state);
    }
}
