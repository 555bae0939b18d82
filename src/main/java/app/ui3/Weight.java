package app.ui3;

public final class Weight extends ValueWrapper {
   public static final Weight LIGHT = new Weight(0);
   public static final Weight REGULAR = new Weight(1);
   public static final Weight BOLD = new Weight(2);

   public Weight(int value) {
      super(value);
   }

   static {
      // The unnamed weights 3 and 4 are created but never kept.
      new Weight(3);
      new Weight(4);
   }
}
