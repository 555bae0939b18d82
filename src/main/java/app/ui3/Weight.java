package app.ui3;

public final class Weight extends ValueWrapper {
   public static final Weight LIGHT = new Weight(0);
   public static final Weight REGULAR = new Weight(1);
   public static final Weight BOLD = new Weight(2);
   /** As a text alignment (TextAlignmentView): light is left, regular centre, bold right. */
   public static final Weight left = LIGHT, center = REGULAR, right = BOLD;

   public Weight(int value) {
      super(value);
   }

   static {
      // The unnamed weights 3 and 4 are created but never kept.
      new Weight(3);
      new Weight(4);
   }
}
