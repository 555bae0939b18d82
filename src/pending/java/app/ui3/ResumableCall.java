/*
 * A continuation for TaskGroup.execute: when resumed, it stores the result, marks resultState and
 * re-enters execute with itself.
 */
package app.ui3;

public final class ResumableCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int resultState;
   public final TaskGroup owner;

   public ResumableCall(TaskGroup owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // -2147483648 is Integer.MIN_VALUE, so the OR sets only the top bit and keeps the lower
      // bits.
      this.resultState |= -2147483648;
      return this.owner.execute(this);
   }
}
