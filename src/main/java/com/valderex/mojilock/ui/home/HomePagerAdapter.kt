/*
 * Builds a two-page statistics pager for one limited app: each page is a StatisticsFragment built
 * from its position, and its title comes from TimeRangeTitles at the same index.
 */
package com.valderex.mojilock.ui.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valderex.mojilock.model.LimitedApp

class HomePagerAdapter(
    private val context: Context,
    private val app: LimitedApp,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = StatisticsFragment.newInstance(position, app)

    /**
     * Must match the size of TimeRangeTitles.titles, because getPageTitle indexes that array
     * directly.
     */
    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = TimeRangeTitles.titles[position]
}
