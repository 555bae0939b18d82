/*
 * ViewPager2 adapter for LandingFragment with two sources: one feature page per entry when the
 * host's params carry entries, otherwise the host's own fragments list.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class UpdatePagerAdapter extends FragmentStateAdapter {
   public final LandingFragment host;

   public UpdatePagerAdapter(LandingFragment host) {
      super(host);
      this.host = host;
   }

   @Override
   public final int getItemCount() {
      LandingFragment host = this.host;
      if (host.getParams().entries.size() > 0) {
         return host.getParams().entries.size();
      }

      return host.fragments.size();
   }

   @Override
   public final Fragment createFragment(int index) {
      LandingFragment host = this.host;
      ArrayList fragments = host.fragments;
      ArrayList selectedFlags = host.selectedFlags;
      if (host.getParams().entries.size() > 0) {
         TitleParcel title = (TitleParcel) host.getParams().entries.get(index);
         return new LandingFragment2();
      }

      // The first request for an index returns the prebuilt fragment and sets its flag. Later
      // requests rebuild the fragment from pageItems and store it, so a recreated page gets a new
      // instance instead of one already used.
      if ((Boolean) selectedFlags.get(index)) {
         fragments.set(index, ((kotlin.jvm.functions.Function0) host.pageItems.get(index)).invoke());
      } else {
         selectedFlags.set(index, Boolean.TRUE);
      }

      return (Fragment) fragments.get(index);
   }
}
