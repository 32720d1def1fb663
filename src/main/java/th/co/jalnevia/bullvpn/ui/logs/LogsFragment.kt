/*
 * Shows connection log entries in a single-column vertical list. The fragment observes the logs
 * LiveData of the shared LogsViewModel, adds each emitted list to the adapter's list, redraws the
 * list and scrolls. The adapter formats each row as a timestamp and message, and an open factory
 * and hook let subclasses plug in their own adapter and per-row handling.
 */
package th.co.jalnevia.bullvpn.ui.logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentLogsBinding
import th.co.jalnevia.bullvpn.logging.LogItem
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor

@AndroidEntryPoint
open class LogsFragment : Hilt_LogsFragment() {
  private lateinit var logsAdapter: LogsAdapter
  lateinit var binding: FragmentLogsBinding

  @Inject
  lateinit var vpnStatusMonitor: VPNStateMonitor

  private val vm: LogsViewModel by activityViewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created in onCreate rather than onCreateView, so the adapter and its list outlive a rebuilt
    // view.
    logsAdapter = this.createLogsAdapter()
  }

  open fun createLogsAdapter() = LogsAdapter()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentLogsBinding.inflate(inflater)
    binding.list.apply {
      adapter = logsAdapter
      // The final true reverses the layout, so index 0 sits at the bottom and the highest index at
      // the top.
      layoutManager = GridLayoutManager(this@LogsFragment.context, 1, GridLayoutManager.VERTICAL, true)
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    vm.logs.observe(viewLifecycleOwner) {
      logsAdapter.list.addAll(it)
      logsAdapter.notifyDataSetChanged()
      // Scrolls to the index of the emission's last entry, which the reversed layout draws at the
      // top.
      binding.list.scrollToPosition(it.size - 1)
    }
  }

  open class LogsAdapter : RecyclerView.Adapter<LogsAdapter.ViewHolder>() {
    val list: MutableList<LogItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view =
        LayoutInflater.from(parent.context).inflate(R.layout.logs_view_holder, parent, false)
      return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val item = list[position]
      // A yyyy-MM-dd'T'HH:mm:ss.SSS timestamp is shown without the T and the milliseconds, and any
      // parse or format exception shows the raw dateTime instead.
      holder.logItem.text = try {
        val date = DateUtils.convertStringToDate(item.dateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        val formattedStr =
          DateUtils.convertDateToStringFormat(date, "yyyy-MM-dd HH:mm:ss")
        "[$formattedStr] - ${item.message}"
      } catch (e: Exception) {
        "[${item.dateTime}] - ${item.message}"
      }
      // In the reversed layout the highest position is drawn at the top, so it is passed as
      // isFirst, and position 0, at the bottom, is passed as isLast.
      handleTvController(holder, position == list.size - 1, position == 0)
    }

    open fun handleTvController(holder: ViewHolder, isFirst: Boolean, isLast: Boolean) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val logItem: TextView = itemView.findViewById<TextView>(R.id.item)!!
    }
  }
}
