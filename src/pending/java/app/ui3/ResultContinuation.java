/*
 * A continuation object for a suspend call to HttpClient.request. When resumed, it saves the
 * result, sets the high bit of state, and calls request again, passing itself. In the usual Kotlin
 * suspend-function pattern, that high bit (Integer.MIN_VALUE) marks a resumption, so request
 * carries on from its saved state instead of starting over.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final HttpClient client;

   public ResultContinuation(HttpClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The five leading arguments are null; request is re-entered here only through this
      // continuation and the state and result stored in it.
      return this.client.request(null, null, null, null, null, this);
   }
}
