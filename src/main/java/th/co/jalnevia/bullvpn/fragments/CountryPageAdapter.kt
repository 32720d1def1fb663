/*
 * Supplies a two-tab pager: position 0 is a CountryFragment titled with the recommend string, and
 * position 1 is a RegionFragment titled with the all string. Both titles are resolved once, when
 * the adapter is built. Since getCount returns 2, the fallback branches are not reached through
 * normal paging.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import th.co.jalnevia.bullvpn.R

class CountryPageAdapter(
        context: Context,
        fm: FragmentManager,
        behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    private val tabCount = 2
    private var titleRecommend = context.getString(R.string.tab_recommend)
    private var titleAll = context.getString(R.string.tab_all)

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> CountryFragment()
            1 -> RegionFragment()
            else -> CountryFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> titleRecommend
            1 -> titleAll
            else -> null
        }
    }

    override fun getCount(): Int {
        return tabCount
    }

}
