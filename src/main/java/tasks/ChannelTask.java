package tasks;

import channel.ChannelHolder;
import kotlin.jvm.functions.Function1;

/**
 * A step sent through the Nearby Drop channel (the holder's repository). Its result, a Throwable
 * when the step failed, goes to the callback. Case 5: starting to advertise (GarviToFragment).
 */
public final class ChannelTask implements Function1<Object, Object> {
    public final int kind;
    public final ChannelHolder holder;
    public final Function1 callback;

    public ChannelTask(int kind, ChannelHolder holder, Function1 callback) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        return callback.invoke(result);
    }
}
