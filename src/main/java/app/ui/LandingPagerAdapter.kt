/*
 * Adapts LandingFragment's list of page fragments to ViewPager2. The fragment itself serves as the
 * page, and its identity serves as the page's id.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of the landing flow: the fragments that [LandingFragment] built, in order. */
class LandingPagerAdapter(@JvmField val landing: LandingFragment) : FragmentStateAdapter(landing) {
    /**
     * The count is read from the list on every call, so removing a page from fragments and
     * notifying the adapter shrinks the pager.
     */
    override fun getItemCount(): Int = landing.fragments.size

    override fun createFragment(position: Int): Fragment = landing.fragments[position]

    // Pages can be removed (the e-mail page), so each is identified by its fragment.
    override fun getItemId(position: Int): Long = System.identityHashCode(landing.fragments[position]).toLong()

    /**
     * Must match getItemId, so a removed page's id is no longer found and ViewPager2 drops its
     * fragment instead of restoring it.
     */
    override fun containsItem(itemId: Long): Boolean = landing.fragments.any { System.identityHashCode(it).toLong() == itemId }
}
