/*
 * Four constants carrying raw values 0 to 3 in declaration order.
 */
package app.ui3;

public enum StorageType {
   file(0),
   memory(1),
   decimal(2),
   binary(3);

   private final int rawValue;

   private StorageType(int rawValue) {
      this.rawValue = rawValue;
   }
}
