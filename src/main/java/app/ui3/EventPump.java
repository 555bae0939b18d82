/*
 * Signal channel of capacity 1 whose send suspends while one signal is already buffered. The
 * constructor starts a TaskCoroutine with this pump in a new IO-dispatcher scope. send puts a null
 * item and receive takes one. Each returns COROUTINE_SUSPENDED while suspended, or Unit once done,
 * so the received item is discarded.
 */
package app.ui3;

import app.vault.TaskCoroutine;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EventPump {

    public final kotlinx.coroutines.channels.Channel channel = kotlinx.coroutines.channels.ChannelKt.Channel(1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);

    public EventPump(){
        kotlinx.coroutines.BuildersKt.launch(
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new TaskCoroutine(this,null,9));
    }

    public final Object receive(Continuation continuation) {
        var result = this.channel.receive(continuation);
        var COROUTINE_SUSPENDED = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;
        Object unit;
        unit = result == COROUTINE_SUSPENDED ? result:
                Unit.INSTANCE;
        return unit;
    }
    public final Object send(Continuation continuation) {
        var result = channel.send(null, continuation);
        var COROUTINE_SUSPENDED = (Object)CoroutineSingletons.COROUTINE_SUSPENDED;
        Object unit;
        unit = result == COROUTINE_SUSPENDED ? result:
                Unit.INSTANCE;
        return unit;
    }

}
