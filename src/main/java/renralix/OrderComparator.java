/*
 * Orders items in one of two ways, chosen by opid. Selected assets are ordered by a wrapped
 * comparator, with ties broken on album id, section or item. Toggle-group buttons are ordered by
 * checked state, pressed state and position. Opids 1 and 2 wrap another OrderComparator, so nested
 * instances form a multi-key sort in which each added key only decides when the inner comparator
 * reports a tie.
 */
package renralix;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import sorting.AlbumComparator;

/**
 * The type of target depends on opid: an AlbumComparator for 0, an OrderComparator for 1 and 2,
 * and a MaterialButtonToggleGroup otherwise; a mismatch fails with ClassCastException inside
 * compare.
 */
public final class OrderComparator implements Comparator {
   public final int opid;
   public final Object target;

   public OrderComparator(int opid, Object target) {
      this.opid = opid;
      this.target = target;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (opid) {
      case 0: {
         int compare = ((AlbumComparator) this.target).compare(first, second);
         // Only a tie from the album comparator falls through to album id, so assets it ranks
         // equal still get a repeatable order.
         return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((RenraLixSelectedAsset) first).album.albumId), Long.valueOf(((RenraLixSelectedAsset) second).album.albumId)) : compare;
      }
      case 1: {
         int compare = ((OrderComparator) this.target).compare(first, second);
         return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((RenraLixSelectedAsset) first).indexPath.section), Integer.valueOf(((RenraLixSelectedAsset) second).indexPath.section))
               : compare;
      }
      case 2: {
         int compare = ((OrderComparator) this.target).compare(first, second);
         return compare == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((RenraLixSelectedAsset) first).indexPath.item), Integer.valueOf(((RenraLixSelectedAsset) second).indexPath.item))
               : compare;
      }
      default: {
         // Order by checked state, then pressed state, then position in the group
         MaterialButton button = (MaterialButton) first;
         MaterialButton otherButton = (MaterialButton) second;
         ViewGroup group = (MaterialButtonToggleGroup) this.target;
         // Boolean ordering puts false before true, so unchecked buttons sort ahead of checked
         // ones and unpressed ahead of pressed.
         int compareTo = Boolean.valueOf(button.isChecked()).compareTo(Boolean.valueOf(otherButton.isChecked()));
         if (compareTo == 0) {
            compareTo = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(otherButton.isPressed()));
            if (compareTo == 0) {
               // The last key is child index in the group; ViewGroup.indexOfChild gives -1 for a
               // view that isn't a child, which sorts it first.
               compareTo = Integer.valueOf(group.indexOfChild(button))
                     .compareTo(Integer.valueOf(group.indexOfChild(otherButton)));
            }
         }
         return compareTo;
      }
      }
   }
}
