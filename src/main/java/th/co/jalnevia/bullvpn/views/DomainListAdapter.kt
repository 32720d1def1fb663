/*
 * Supplies Domain entries to a list or spinner, showing each domain's name in a platform dropdown
 * row. The list is held by reference and replaced through setDomainList, which tells observers to
 * redraw. Until a list is set, the count and ids report zero.
 */
package th.co.jalnevia.bullvpn.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import th.co.jalnevia.bullvpn.db.Domain
import th.co.jalnevia.bullvpn.utils.Logger

class DomainListAdapter(context: Context) : BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var domainList: List<Domain>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A recycled row is reused when offered; the inflated platform row is a TextView, which
        // the cast relies on.
        val view = convertView
            ?: mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = (getItem(position) as Domain).name
        return view
    }

    override fun getItem(position: Int): Any {
        // With no list set this throws, so it must only be called after setDomainList.
        return domainList!![position]
    }

    override fun getItemId(position: Int): Long {
        return if (domainList != null)
            domainList!![position].id
        else
            0
    }

    override fun getCount(): Int {
        return if (domainList != null)
            domainList!!.size
        else
            0
    }

    override fun isEmpty(): Boolean {
        // Only the absence of a list counts as empty; an empty list passed to setDomainList does
        // not.
        return domainList == null
    }

    fun setDomainList(domainList: List<Domain>) {
        this.domainList = domainList
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first domain whose name equals name exactly, -1 when none matches,
     * and null when no list has been set.
     */
    fun findIndexDomainByName(name: String): Int? {
        Logger.d("domainListAdapter", "find $name")
        // Every entry is logged before the search, then each comparison made by indexOfFirst is
        // logged.
        domainList?.forEachIndexed{ index, domain ->
            Logger.d("domainListAdapter", "loop through index $index => ${domain.name}")
        }
        return domainList?.indexOfFirst { domain ->
            Logger.d("domainListAdapter", "loop ${domain.name} and find $name")
            val isMatch = (domain.name == name)
            if (isMatch) {
                Logger.d("domainListAdapter", "${domain.name} is match")
            } else {
                Logger.d("domainListAdapter", "${domain.name} not match")
            }
            return@indexOfFirst isMatch
        }
    }
}
