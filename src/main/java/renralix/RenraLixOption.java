/*
 * Three picker options, each with a fixed item count (createAlbum 1, style 2, sort 5), read
 * through getItemCount.
 */
package renralix;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenraLixOption {
   createAlbum(1),
   style(2),
   sort(5);

   private static final EnumEntries<RenraLixOption> entries = EnumEntriesKt.enumEntries(values());
   private final int itemCount;

   RenraLixOption(int itemCount) {
      this.itemCount = itemCount;
   }

   public final int getItemCount() {
      return this.itemCount;
   }
}
