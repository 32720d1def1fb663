/*
 * Feeds a nullable list of Domain rows to an AdapterView, showing each name in the platform's
 * dropdown item layout. Until setDomainList is called, the count is 0 and isEmpty is true.
 * findIndexDomainByName maps a name back to a position.
 */
package th.co.jalnevia.bullvpn.ui.domain

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import th.co.jalnevia.bullvpn.db.Domain
import th.co.jalnevia.bullvpn.utils.Logger

class DomainListAdapter(context: Context) :
    BaseAdapter() {
    private var domainList: List<Domain>? = null
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses a recycled row when one is given; otherwise it inflates the platform layout,
        // whose root is a TextView, so the cast below holds.
        var convertView = convertView
        convertView = convertView
            ?: mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        val text = convertView as TextView?
        text!!.text = (getItem(position) as Domain).name
        return convertView
    }

    override fun getItem(position: Int): Any {
        // Throws if called before setDomainList; the view only asks for positions below getCount,
        // which is 0 then.
        return domainList!![position]
    }

    override fun getItemId(position: Int): Long {
        // Uses the domain's id as the row id, or 0 when no list is set.
        return if (domainList != null) domainList!![position].id.toLong() else 0
    }

    override fun getCount(): Int {
        return if (domainList != null) domainList!!.size else 0
    }

    override fun isEmpty(): Boolean {
        // Only a null list counts as empty, so after setDomainList(emptyList()) this returns false
        // while getCount is 0.
        return domainList == null
    }

    fun setDomainList(domainList: List<Domain>) {
        this.domainList = domainList
        // Makes attached views re-query the count and rebuild their rows.
        notifyDataSetChanged()
    }

    // Returns the index of the named domain, -1 if absent, or null when no list is set.
    fun findIndexDomainByName(name: String): Int? {
        Logger.d("domainListAdapter", "find $name")
        if (domainList != null) {
            // This first pass only logs each entry; the lookup happens in the second loop.
            for ((index, domain) in domainList!!.withIndex()) {
                Logger.d("domainListAdapter", "loop through index $index => ${domain.name}")
            }
        }
        if (domainList != null) {
            for ((index, domain) in domainList!!.withIndex()) {
                Logger.d("domainListAdapter", "loop ${domain.name} and find ${name}")
                // Matches are exact and case-sensitive, and the first match is returned: for the
                // names [a, b, a], the name "a" gives 0.
                if (domain.name.equals(name)) {
                    Logger.d("domainListAdapter", "${domain.name} is match")
                    return index
                } else {
                    Logger.d("domainListAdapter", "${domain.name} not match")
                }

            }
            return -1
        }
        return null
    }
}
