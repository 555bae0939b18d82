/*
 * A click handler that flips one expansion flag on the fragment, rebuilds its sections and then
 * updates the arrow of the clicked row.
 */
package app.vault.ui;

import android.view.View;

import collection.adapter.GridIndexPath;

public final class FlagToggleListener implements View.OnClickListener {
   public FlagToggleListener(PhotoSearchFragment fragment, GridIndexPath indexPath, CollapsibleLabelHolder holder, int classId) {
      this.classId = classId;
      this.this$0 = fragment;
      this.$ip = indexPath;
      this.$holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch(this.classId) {
      case 0:
         // The flag is flipped before rebuildSections, so the rebuild sees the new state. The
         // arrow update comes last and uses the section from the index path captured at
         // construction.
         this.this$0.notesExpanded ^= true;
         this.this$0.rebuildSections();
         this.this$0.updateExpandArrow(this.$ip.section, this.$holder);
         break;
      default:
         this.this$0.tagsExpanded ^= true;
         this.this$0.rebuildSections();
         this.this$0.updateExpandArrow(this.$ip.section, this.$holder);
      }

   }

   // 0 toggles the notes section, any other value the tags section
   public final int classId;
   public final PhotoSearchFragment this$0;
   public final GridIndexPath $ip;
   public final CollapsibleLabelHolder $holder;
}
