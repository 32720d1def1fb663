/*
 * Handles a tap on a server row: when the item is allowed, it reports that server's abbreviation
 * and IP to the fragment's select listener.
 */
package th.co.jalnevia.bullvpn.fragments

import android.view.View

internal class ServerItemClickListener(
    private val item: CountryFragment.ServerItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.isAllowed.not())
            return

        val listener = item.countryFragment.mSelectListener
        listener?.onCountrySelected(item.server.abbr, item.server.ip, false)
    }
}
