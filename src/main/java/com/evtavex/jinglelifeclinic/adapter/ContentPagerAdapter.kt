// ViewPager 的 Fragment 适配器，带标签页标题
package com.evtavex.jinglelifeclinic.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ContentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * The title is found by the same index as the fragment, so titles needs at least as many
     * entries as fragments; the page count comes from fragments alone.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
