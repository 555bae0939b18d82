/*
 * An immutable pairing of a ViewStyleHolder with a value of any type.
 */
package app.ui3;

public final class ViewStyleBinding {
   public final ViewStyleHolder viewStyle;
   public final Object value;

   public ViewStyleBinding(ViewStyleHolder name, Object value) {
      this.viewStyle = name;
      this.value = value;
   }
}
