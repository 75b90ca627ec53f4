/*
 * Serves a fixed list of fragment instances to a ViewPager2, one page per entry, in list order.
 */
package ru.brinora.drivesafe.ui.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the welcome screen, one fragment each.
 */
class WelcomePagerAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the list entry at the same index as is, without creating a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
