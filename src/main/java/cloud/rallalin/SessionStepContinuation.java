/*
 * Keeps the suspended locals of Cloud3rdTaskSession2.prepareFolders, a current item and a session,
 * so it can resume. invokeSuspend saves the resume value, marks a resumption and calls
 * prepareFolders again with this object.
 */
package cloud.rallalin;

import vault2.CloudItem;

public final class SessionStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem item;
    public Cloud3rdTaskSession2 session;
    public Object result;

    public int state;
    public final Cloud3rdTaskSession2 owner;

    public SessionStepContinuation(Cloud3rdTaskSession2 owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.prepareFolders(this);
    }
}
