/*
 * Keeps the suspended locals of Cloud3rdTaskSession.collectChildren, such as an iterator and a
 * growing results list, so that method can resume where it paused. invokeSuspend saves the resume
 * value, marks a resumption and calls back in with this object.
 */
package cloud.rallalin;

import vault2.CloudItem;
import signal.CancelSignal;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterCloudItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem item;
    public CancelSignal signal;
    public ArrayList pairs;
    public Object current;
    public Iterator iterator;
    public ArrayList results;
    public int index;
    public Object result;
    public int state;
    public final Cloud3rdTaskSession session;

    public FilterCloudItemsContinuation(Cloud3rdTaskSession session, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.session.collectChildren(null, null, 0, this);
    }
}
