/*
 * Saves the suspended state of FeedbackUploader.sendFeedback between resumptions: label records
 * the resume point, and the L$, I$ and Z$0 fields keep its locals. invokeSuspend stores the
 * resumed value in result and re-enters sendFeedback with placeholder arguments and this object,
 * so that call restores everything from these fields.
 */
package app.feedback;

import android.net.Uri;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import feedback.FeedbackUploader;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean Z$0;
    public String L$0;
    public String L$1;
    public List L$2;
    public Function1 L$3;
    public String L$4;
    public String L$5;
    public ArrayList L$6;
    public String L$7;
    public ObjectRef L$8;
    public IntRef L$9;
    public IntRef L$10;
    public String L$11;
    public String L$12;
    public String L$13;
    public Uri L$14;
    public Uri L$15;
    public int I$0;
    public int I$1;
    public final FeedbackUploader this$0;

    public FeedbackSuspendContinuation(FeedbackUploader feedbackUploader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = feedbackUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the continuation as being resumed, so sendFeedback reuses it
        // instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendFeedback(false, null, null, null, null, this);
    }
}
