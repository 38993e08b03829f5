/*
 * Keeps fragments and titles in two parallel lists that addFragment fills together, so each
 * position indexes both; only the page on screen is resumed.
 */
package com.synovex.comandantepro.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of a ViewPager: the fragments and tab titles the caller adds, in order. */
class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentos = ArrayList<Fragment>()
    private val titulos = ArrayList<String>()

    override fun getItem(position: Int): Fragment = fragmentos[position]

    override fun getCount(): Int = fragmentos.size

    override fun getPageTitle(position: Int): CharSequence = titulos[position]

    /**
     * Add pages before the ViewPager takes this adapter: the method does not call
     * notifyDataSetChanged.
     */
    fun addFragment(fragment: Fragment, titulo: String) {
        fragmentos.add(fragment)
        titulos.add(titulo)
    }
}
