/*
 * Keeps the state of FeedbackUploader.uploadBlob across suspensions: label holds the resume point
 * and the L$ fields its locals, including two ObjectRef holders. invokeSuspend records the resumed
 * value and calls uploadBlob again with null arguments and itself, so the call continues from the
 * saved fields.
 */
package app.feedback;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import feedback.FeedbackUploader;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.UnsupportedEncodingException;

public final class FeedbackUploadContinuation extends ContinuationImpl {
    public Uri L$0;
    public String L$1;
    public Function1 L$2;
    public String L$3;
    public String L$4;
    public String L$5;
    public ObjectRef L$6;
    public ObjectRef L$7;
    public Object result;
    public int label;
    public final FeedbackUploader this$0;

    public FeedbackUploadContinuation(FeedbackUploader feedbackUploader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = feedbackUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells uploadBlob this continuation is being resumed, not passed in fresh.
        this.label |= Integer.MIN_VALUE;
        try {
            return this.this$0.uploadBlob(null, null, null, null, null, this);
        } catch (Exception e) {
            // rethrow casts through an erased type parameter, so a checked exception from
            // uploadBlob leaves unwrapped even though invokeSuspend declares none.
            throw FeedbackUploadContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
