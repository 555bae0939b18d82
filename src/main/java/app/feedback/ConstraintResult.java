/*
 * A suspend lambda that decodes a picked file's content URI into a Bitmap and stores it in a
 * shared Ref, which the launching code reads afterwards. invoke makes a copy bound to the given
 * continuation through create and runs it. invokeSuspend then does the blocking read in one step,
 * with no suspension point.
 */
package app.feedback;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.importer.PickedFile;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Kind 0: loads the image the user picked for a feedback attachment (on the IO dispatcher the
 * picker result blocks on) into bitmapRef; an image that cannot be read leaves it null.
 */
public final class ConstraintResult extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ObjectRef bitmapRef;
    public final PickedFile mediaInfo;
    public final int kind;

    public ConstraintResult(ObjectRef bitmapRef, PickedFile mediaInfo, int kind) {
        // Arity 2 fits the (scope, continuation) call; the null continuation marks the template
        // that create copies.
        super(2, null);
        this.bitmapRef = bitmapRef;
        this.mediaInfo = mediaInfo;
        this.kind = kind;
    }

    private ConstraintResult(ConstraintResult from, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bitmapRef = from.bitmapRef;
        this.mediaInfo = from.mediaInfo;
        this.kind = from.kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConstraintResult) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new ConstraintResult(this, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The stream is closed even when decoding throws; a null stream leaves the ref null.
        try (InputStream in = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(mediaInfo.uri)) {
            bitmapRef.element = in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            // Any read or decode failure becomes null instead of failing the coroutine.
            bitmapRef.element = null;
        }
        return Unit.INSTANCE;
    }
}
