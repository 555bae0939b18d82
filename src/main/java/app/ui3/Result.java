/*
 * Holds a value and an error side by side; neither is checked, so both, one or neither may be set.
 */
package app.ui3;

public final class Result {
   public final Object value;
   public final Throwable error;

   public Result(Object value, Throwable error) {
      this.value = value;
      this.error = error;
   }
}
