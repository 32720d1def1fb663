/*
 * Shows the user's favourite countries as a one-column list that follows the favourites and the
 * search text of the activity's shared CountryViewModel. onCreate subscribes to both LiveData
 * streams. Each emission stores the latest value and calls onLoadDataSuccess, which rebuilds the
 * adapter from scratch. Each row is a FavouriteItem: tapping its icon asks the view model to
 * remove the favourite, and tapping its name passes the country to the host through
 * OnCountrySelect. The host must implement OnCountrySelect; the listener is set in onAttach and
 * cleared in onDetach.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.view.IconicsImageButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.ViewHolder
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.db.Favourites
import th.co.jalnevia.bullvpn.interfaces.OnCountrySelect
import th.co.jalnevia.bullvpn.utils.CountryUtils
import th.co.jalnevia.bullvpn.viewmodels.CountryViewModel

class FavouriteFragment : Fragment() {

    private val mAdapter: GroupAdapter<ViewHolder> = GroupAdapter()
    private var mRecyclerView: RecyclerView? = null
    private var mSelectListener: OnCountrySelect? = null
    private var mFavourites: ArrayList<Favourites> = ArrayList()
    private var mQuery: String? = null
    private lateinit var mCountryViewModel: CountryViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favourite, container, false)
        mRecyclerView = view.findViewById(R.id.favourite_rv)
        // With a span count of 1 the grid acts as a plain vertical list. The lookup set below lets
        // Groupie items declare their span within it.
        mAdapter.spanCount = 1
        mRecyclerView?.let { rv ->
            rv.adapter = mAdapter
            val layoutManager = GridLayoutManager(activity, mAdapter.spanCount)
            layoutManager.spanSizeLookup = mAdapter.spanSizeLookup
            rv.layoutManager = layoutManager
        }
        return view
    }

    /**
     * Called when the fragment is attached to the context.
     *
     * @param context the hosting context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnCountrySelect makes attach fail at once, so
        // mSelectListener is always either the host or null.
        if (context !is OnCountrySelect) {
            throw RuntimeException("must implements OnCountrySelect")
        } else {
            mSelectListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mSelectListener = null
    }

    /**
     * The list is rebuilt entirely from mFavourites and mQuery, so the two observers can fire in
     * either order. Matching ignores case and checks for a substring, so the query "land" keeps
     * "Thailand" and "Finland". A null query keeps every entry.
     */
    private fun onLoadDataSuccess() {
        mAdapter.clear()
        val query = mQuery
        for (favourite in mFavourites) {
            // A favourite with a null name throws here.
            val name = favourite.name!!
            if (query != null && !name.contains(query, true)) continue // search mode
            val section = Section(FavouriteItem(favourite))
            mAdapter.add(section)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the view model is scoped to the activity, its favourites and search text are
        // shared with anything else in that activity.
        mCountryViewModel = ViewModelProviders.of(requireActivity()).get(CountryViewModel::class.java)

        mCountryViewModel.getFavourites()?.observe(this, Observer { favourites ->
            mFavourites.clear()
            mFavourites.addAll(favourites)
            onLoadDataSuccess()
        })
        mCountryViewModel.searchText.observe(this, Observer {
            mQuery = it
            onLoadDataSuccess()
        })
    }

    inner class FavouriteItem(private val favourite: Favourites): Item<ViewHolder>() {
        override fun getLayout(): Int = R.layout.fragment_favourite_item

        override fun bind(viewHolder: ViewHolder, position: Int) {
            val tvName = viewHolder.itemView.findViewById<TextView>(R.id.fav_tv_name)
            val iiFav = viewHolder.itemView.findViewById<IconicsImageButton>(R.id.fav_ii_fav)
            val ivFlag = viewHolder.itemView.findViewById<ImageView>(R.id.fav_iv_flag)
            ivFlag.setImageResource(CountryUtils.getCountryFlag(context!!, favourite.abbr!!))

            tvName.text = favourite.name
            // The row is not removed directly. It disappears only when the favourites LiveData
            // emits again.
            iiFav.setOnClickListener { mCountryViewModel.removeFavourite(favourite) }

            tvName.setOnClickListener {
                mSelectListener?.onCountrySelected(favourite.abbr!!, favourite.ip, false)
            }
        }
    }
}
