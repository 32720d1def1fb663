/*
 * Shows VPN log entries in a list and the latest connection state in a text view, with proxy and
 * server IPs replaced by their names from the database. onCreate observes the proxy and server
 * tables and rebuilds three lookup maps on every change, and both the state text and each log row
 * read these maps. onCreateView builds a LogWindowListAdapter, which copies the VpnStatus log
 * buffer and registers for new entries. New entries reach a Handler on the main thread as messages
 * before the list changes. A screenshot first needs write-storage permission and is retried once
 * the permission is granted.
 */
package th.co.jalnevia.bullvpn.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.DataSetObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Vector
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.core.ConnectionStatus
import th.co.jalnevia.bullvpn.core.LogItem
import th.co.jalnevia.bullvpn.core.VpnStatus
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Proxy
import th.co.jalnevia.bullvpn.db.Server
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils

class LogsFragment : Fragment(), VpnStatus.StateListener {

    private var mTvState: TextView? = null
    private lateinit var mList: ListView
    private var mListAdapter: LogWindowListAdapter? = null
    /**
     * Keys are "ip:port", the form found in log lines, mapped to the proxy name; read by the
     * adapter's formatProxyName.
     */
    private val mLogsProxyMap = HashMap<String, String>()
    private val mProxyMap = HashMap<String, String>()
    /**
     * Server IP mapped to server name, applied to both the state text and every log row.
     */
    private val mServerName = HashMap<String, String>()


    private val isHavePermissionToWrite: Boolean
        get() {
            val result =
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            return result == PackageManager.PERMISSION_GRANTED
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val db: AppDatabase = AppDatabase.getDatabase(requireContext())!!;
        // The fragment is the lifecycle owner, so the observer gets data only while the fragment
        // is at least started. Each emission clears both maps and refills them, so deleted proxies
        // disappear, and for a duplicate ip and port the last name wins.
        db.proxyDao().getAll().observe(this,
            object : Observer<List<Proxy>> {
                override fun onChanged(proxies: List<Proxy>) {
                    mLogsProxyMap.clear()
                    mProxyMap.clear()
                    for (proxy in proxies) {
                        // Unlike the server observer below, a proxy row with a null ip or name
                        // throws here instead of being skipped.
                        val ip = proxy.ip!!
                        val name = proxy.name!!
                        val port = proxy.proxyPort
                        val proxyAddress = "$ip:$port"
                        val proxyKey = "$ip,$port"
                        mLogsProxyMap.put(proxyAddress,name)
                        mProxyMap.put(proxyKey,name)
                    }
                }
            }
        )
        db.serverDao().getAll().observe(this,
            object : Observer<List<Server>> {
                override fun onChanged(serverList: List<Server>) {
                    // Rebuilt from scratch on each emission. Rows with a null ip or name are
                    // skipped, and a duplicate IP keeps the last name.
                    mServerName.clear()
                    for (server in serverList) {
                        val ip = server.ip
                        val name = server.name
                        if (ip != null && name != null) {
                            mServerName[ip] = name
                        }
                    }
                }
            }
        )
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_logs, menu)
    }



    /**
     * These items call into the adapter, which exists only after onCreateView has run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_clear -> {
                mListAdapter!!.clearLog()
                return true
            }

            R.id.menu_copy -> {
                mListAdapter!!.shareLog()
                return true
            }

            R.id.screen_capture -> {
                takeScreenShot()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_logs, container, false)
        mList = v.findViewById<ListView>(R.id.list)
        mTvState = v.findViewById<TextView>(R.id.tv_state)

        // An adapter from an earlier view is still a VpnStatus log listener, so it is detached
        // before a new one takes over the list.
        if (mListAdapter != null) VpnStatus.removeLogListener(mListAdapter)
        mListAdapter = LogWindowListAdapter()
        // The level and the time format are applied through handler messages. With level 1 only
        // entries whose verbosityLevel is at most 1 are shown.
        mListAdapter!!.setLogLevel(1)
        mListAdapter!!.setTimeFormat(TIME_FORMAT_SHORT)
        mList.setAdapter(mListAdapter)

        return v
    }

    override fun setConnectedVPN(uuid: String) {
    }

    /**
     * The passed state and message are ignored. The text shown is VpnStatus's last clean log
     * message, with names substituted in.
     */
    override fun updateState(
        state: String,
        logmessage: String,
        localizedResId: Int,
        level: ConnectionStatus,
        intent: Intent?
    ) {
        // Callbacks can arrive after the fragment is detached, when activity would be null.
        if (!isAdded()) return

        val activity = activity;
        val cleanLogsMessage = VpnStatus.getLastCleanLogMessage(activity)
        // The callback thread is not guaranteed, so the TextView is updated on the UI thread.
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                if (mTvState != null) {
                    var toShow = cleanLogsMessage
                    toShow = this@LogsFragment.formatProxyState(toShow)
                    toShow = this@LogsFragment.formatServerName(toShow)
                    Logger.d("LogsFragment", "state after replace " + toShow)
                    mTvState!!.text = toShow
                }
            }
        })
    }

    private fun formatProxyState(msg: String): String {
        var msg = msg
        for ((key, value) in mProxyMap) {
            Logger.d("formatProxyState", "ip $key, name $value")
            msg = msg.replace(key, value, false)
        }
        Logger.d("formatProxyState", "result $msg")
        return msg
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults means the request was interrupted and is treated as a denial.
            REQUEST_WRITE_STORAGE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takeScreenShot()
            } else {
                val context = context
                if (context != null) {
                    MessageUtils.toastError(
                        context,
                        "Please grant write storage permission",
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    private fun requestPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_WRITE_STORAGE
        )
    }



    /**
     * Without permission it only asks and returns. onRequestPermissionsResult calls this again
     * once the permission is granted.
     */
    private fun takeScreenShot() {
        if (!isHavePermissionToWrite) {
            requestPermission()
            return
        }

        val fragmentActivity = requireActivity()
        val view = fragmentActivity.window.decorView
        val rootView = view.rootView
        val ctx = context ?: return

        // The bitmap matches the root view's current size, and the whole window, not just this
        // fragment, is drawn into it.
        val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        try {
            // The millisecond timestamp keeps successive screenshots from overwriting each other.
            val fileName = "vpn4games-screenshot-" + DateUtils.convertDateToStringFormat(
                Date(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS"
            ) + ".jpg"
            val screenshot = File(ctx.getExternalFilesDir(null), fileName)
            rootView.draw(Canvas(bitmap))
            val fileOutputStream = FileOutputStream(screenshot)
            // finally closes the stream even if compress or flush throws, and the outer catch then
            // reports the IOException.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
            // The share sheet is started before the success toast.
            openScreenshot(screenshot)
            context?.let { MessageUtils.toast(it, "Success", Toast.LENGTH_SHORT) }
        } catch (e: IOException) {
            e.printStackTrace()
            context?.let { MessageUtils.toastError(it, "Failed to take screenshot", Toast.LENGTH_SHORT) }
        }
    }

    /**
     * Each server IP is replaced with its name, ignoring case.
     */
    private fun formatServerName(msg: String): String {
        var msg = msg
        for ((key, name) in mServerName) {
            msg = msg.replace(key, name, true)
        }
        return msg
    }

    /**
     * Removes two fixed banner strings, ignoring case, from every displayed log line.
     */
    private fun removeUsedText(msg: String): String {
        var msg = msg
        msg = msg.replace("OpenVPN 2.5-icsopenvpn", "", true)
        msg = msg.replace("[git:icsopenvpn/v0.7.14-0-gb3eb7a46]", "", true)
        return msg
    }

    /**
     * FileProvider is asked for a content URI under an authority equal to the package name, so a
     * provider with that authority must be declared for this to work.
     */
    private fun openScreenshot(imageFile: File) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        val appContext = activity!!.applicationContext
        val uri =
            FileProvider.getUriForFile(activity!!, appContext.packageName, imageFile)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/*"
        startActivity(intent)
    }


    /**
     * Registration here pairs with removal in onPause. The selection is posted so it runs after
     * layout and scrolls to the newest row.
     */
    override fun onResume() {
        super.onResume()

        VpnStatus.addStateListener(this)
        mList.post(object : Runnable {
            override fun run() {
                mList.setSelection(mListAdapter!!.getCount() - 1)
            }
        })

    }

    override fun onStart() {
        super.onStart()
        VpnStatus.removeStateListener(this)
    }

    override fun onPause() {
        super.onPause()
        VpnStatus.removeStateListener(this)
    }

    /**
     * Stops the adapter from receiving log entries once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mListAdapter != null) VpnStatus.removeLogListener(mListAdapter)
    }

    /**
     * Keeps every received entry in allEntries and the subset within mLogLevel in
     * currentLevelEntries, which backs the list. Changes to both arrive through handleMessage on
     * the thread that created the adapter.
     */
    inner class LogWindowListAdapter : ListAdapter, VpnStatus.LogListener,
        Handler.Callback {
        /**
         * A var because addLogMessage swaps in a trimmed Vector when the buffer overflows.
         */
        private var allEntries: Vector<LogItem> = Vector()
        private val currentLevelEntries = Vector<LogItem>()

        private val observers = Vector<DataSetObserver>()
        /**
         * Stays 3 only until setLogLevel runs; onCreateView sets it to 1.
         */
        private var mLogLevel = 3
        private var mTimeFormat = 0
        private val TAG = LogWindowListAdapter::class.java.simpleName
        private var mHandler: Handler? = null
        /**
         * Joins all stored entries, not just the filtered ones, each with an ISO timestamp and a
         * newline, and without any name substitution.
         */
        private val logStr: String
            get() {
                var logstr = ""
                for (entry in allEntries) {
                    logstr += getTime(entry, TIME_FORMAT_ISO) + entry.getString(this@LogsFragment.activity) + "\n"
                }
                return logstr
            }

        /**
         * The buffer is copied before the listener is added. The handler gets no explicit Looper,
         * so it uses the creating thread, here the main thread from onCreateView.
         */
        init {
            this.initLogBuffer()
            if (mHandler == null) mHandler = Handler(this)
            VpnStatus.addLogListener(this)
        }

        private fun initLogBuffer() {
            allEntries.clear()
            // Takes a snapshot of VpnStatus's buffer at this moment, then rebuilds the filtered
            // view.
            Collections.addAll(allEntries, *VpnStatus.getlogbuffer())
            initCurrentMessages()
        }

        /**
         * Shares the unfiltered log text through a chooser.
         */
        internal fun shareLog() {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.logStr)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.log_file))
            shareIntent.setType("text/plain")
            startActivity(Intent.createChooser(shareIntent, "Send Logfile"))
        }

        override fun areAllItemsEnabled(): Boolean {
            return true
        }


        override fun registerDataSetObserver(arg0: DataSetObserver) {
            observers.add(arg0)
        }

        override fun unregisterDataSetObserver(arg0: DataSetObserver) {
            observers.remove(arg0)
        }

        override fun getCount(): Int {
            return currentLevelEntries.size
        }

        override fun getItem(position: Int): Any? {
            val le = currentLevelEntries[position]
            return le
        }

        override fun getItemId(position: Int): Long {
            val le = currentLevelEntries[position]
            // Ids come from the entry's hashCode, which is what hasStableIds relies on.
            return le.hashCode().toLong()
        }
        private fun formatProxyName(msg: String): String {
            var msg = msg
            for ((key, value) in mLogsProxyMap) {
                msg = msg.replace(key, value, false)
            }
            return msg
        }
        /**
         * Reuses the recycled view when one is given, otherwise creates a plain TextView. The text
         * is the time prefix followed by the message after removeUsedText, then proxy names, then
         * server names.
         */
        override fun getView(position: Int, c: View?, arg2: ViewGroup): View {
            var view = c
            if (view == null) {
                view = TextView(this@LogsFragment.activity)
            }

            var le = currentLevelEntries[position]
            val logmessage = le.getString(this@LogsFragment.activity)
            var timestr = getTime(le, mTimeFormat)

            val combinedLogLine = SpannableString(
                timestr
                        +
                        formatServerName(
                            formatProxyName(
                                removeUsedText(logmessage)
                            )
                        )
            )
            var tv = (view as TextView?)!!
            tv.text = combinedLogLine

            return tv
        }

        /**
         * NONE gives an empty string. ISO gives "yyyy-MM-dd HH:mm:ss" in the default locale. Any
         * other value uses the device's time format. Each non-empty result ends with a space.
         */
        private fun getTime(le: LogItem, timeformat: Int): String {
            var timestr = ""


            if (timeformat != TIME_FORMAT_NONE) {
                val timeMillis = le.logtime
                val timeString: String
                val date = Date(timeMillis)

                var timeformatter: DateFormat? = null
                if (timeformat == TIME_FORMAT_ISO) timeformatter =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                else
                    timeformatter = android.text.format.DateFormat.getTimeFormat(this@LogsFragment.activity)

                timeString = timeformatter.format(date)
                timestr = "$timeString "
            }
            return timestr
        }

        override fun isEmpty(): Boolean {
            return currentLevelEntries.isEmpty()
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun getViewTypeCount(): Int {
            return 1
        }


        override fun hasStableIds(): Boolean {
            return true
        }


        override fun isEnabled(arg0: Int): Boolean {
            return true
        }


        /**
         * May be called from any thread. The item travels in a Bundle to the handler, so the lists
         * are only touched on the handler's thread.
         */
        override fun newLog(logMessage: LogItem) {
            val msg = Message.obtain()
            msg!!.what = MESSAGE_NEWLOG
            val bundle = Bundle()
            bundle.putParcelable("logmessage", logMessage)
            msg.data = bundle
            mHandler!!.sendMessage(msg)
        }

        /**
         * Every message is reported as handled. Observers hear onChanged only when addLogMessage
         * says the visible list changed.
         */
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MESSAGE_NEWLOG) {
                val data = msg.data
                val logMessage = data.getParcelable<LogItem>("logmessage")

                val added = addLogMessage(logMessage!!)
                if (added) {
                    for (ado in observers) {
                        ado.onChanged()
                    }
                }
            } else if (msg.what == MESSAGE_CLEARLOG) {
                // Observers are invalidated before the buffer is reloaded from VpnStatus. No
                // onChanged follows.
                for (ado in observers) ado.onInvalidated()
                initLogBuffer()
            } else if (msg.what == MESSAGE_NEWTS) {
                // A time-format change only invalidates, so rows redraw with the new mTimeFormat.
                for (ado in observers) ado.onInvalidated()
            } else if (msg.what == MESSAGE_NEWLOGLEVEL) {
                // A new level rebuilds the filtered list from all stored entries.
                initCurrentMessages()
                for (ado in observers) ado.onChanged()
            }
            return true
        }

        /**
         * Keeps entries whose verbosityLevel is at most mLogLevel, preserving their order.
         */
        private fun initCurrentMessages() {
            currentLevelEntries.clear();
            for (entry in allEntries) {
                if (entry.verbosityLevel <= mLogLevel) {
                    currentLevelEntries.add(entry)
                }
            }
        }

        /**
         * Returns whether the visible list may have changed, so that observers are notified.
         */
        private fun addLogMessage(logmessage: LogItem): Boolean {
            allEntries.add(logmessage)
            // Once the buffer is full, drop the 50 oldest entries
            if (allEntries.size > MAX_STORED_LOG_ENTRIES) {
                // When 1001 entries are stored, indices 50 through 1000 are copied, leaving 951.
                // The filtered list is rebuilt, and true is returned even if the new entry is
                // filtered out.
                val newList = allEntries
                allEntries = Vector(allEntries.size)
                for (i in 50..<newList.size) allEntries.add(newList[i])
                initCurrentMessages()
                return true
            }

            // Below the limit, only entries within the current level reach the visible list.
            if (logmessage.verbosityLevel <= mLogLevel) {
                currentLevelEntries.add(logmessage)
                return true
            }
            return false
        }

        /**
         * VpnStatus is cleared and gets a "log cleared" info entry first. The local reload then
         * runs later through the handler.
         */
        fun clearLog() {
            VpnStatus.clearLog()
            VpnStatus.logInfo(R.string.logCleared)
            mHandler!!.sendEmptyMessage(MESSAGE_CLEARLOG)
        }

        /**
         * Only stores the value. The posted message makes observers redraw with it.
         */
        fun setTimeFormat(newTimeFormat: Int) {
            mTimeFormat = newTimeFormat
            mHandler!!.sendEmptyMessage(MESSAGE_NEWTS)
        }

        /**
         * Filtering is redone in handleMessage, not here.
         */
        fun setLogLevel(logLevel: Int) {
            mLogLevel = logLevel
            mHandler!!.sendEmptyMessage(MESSAGE_NEWLOGLEVEL)
        }
    }

    companion object {
        /**
         * Time-format codes passed to getTime and setTimeFormat.
         */
        const val TIME_FORMAT_NONE = 0

        const val TIME_FORMAT_SHORT = 1
        const val TIME_FORMAT_ISO = 2

        /**
         * Message.what codes dispatched in handleMessage.
         */
        private const val MESSAGE_NEWLOG = 0
        private const val MESSAGE_CLEARLOG = 1
        private const val MESSAGE_NEWTS = 2
        private const val MESSAGE_NEWLOGLEVEL = 3
        /**
         * Once allEntries grows past this, addLogMessage drops the 50 oldest entries.
         */
        private const val MAX_STORED_LOG_ENTRIES = 1000
        /**
         * Request code matched in onRequestPermissionsResult to retry the screenshot.
         */
        private const val REQUEST_WRITE_STORAGE = 100
    }
}
