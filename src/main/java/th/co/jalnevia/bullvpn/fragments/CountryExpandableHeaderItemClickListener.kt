/*
 * Handles a tap on a country header row: when the item is allowed, it reports the country
 * abbreviation, with no server IP and a false flag, to the fragment's select listener.
 */
package th.co.jalnevia.bullvpn.fragments

import android.view.View

internal class CountryExpandableHeaderItemClickListener(
    private val item: CountryFragment.CountryExpandableHeaderItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.isAllowed.not())
            return

        val listener = item.countryFragment.mSelectListener
        listener?.onCountrySelected(item.country.abbr, null, false)
    }
}
