/*
 * Lets the user choose between no custom domain, a typed URL, or a domain picked from a spinner of
 * stored domains, and stores that choice in DomainViewModel. onCreate must run first because it
 * creates the lateinit adapter and view model that every later step reads. Switch changes go
 * through onCheckedChanged into onCustomDomainTypeChange, which sets both switches, the URL field
 * and the spinner together. The save button reads the switches and writes url, type and name into
 * the view model. When the view model's update result arrives, the observer reloads every domain
 * from the database and, in ALTERNATE mode, restores the saved spinner selection.
 */
package th.co.jalnevia.bullvpn.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.Switch

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import kotlinx.android.synthetic.main.fragment_domain_settings.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Domain
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageDialogInterface
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.viewmodels.DomainViewModel
import th.co.jalnevia.bullvpn.views.DomainListAdapter

/**
 * The fragment is itself the listener for both switches and the save button, so one instance
 * handles every control event.
 */
class DomainSettingsFragment : Fragment(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {
    private val classTag = "DomainSettingFragment"

    private lateinit var domainViewModel: DomainViewModel
    private lateinit var domainListAdapter: DomainListAdapter
    /**
     * Set in onAttach and cleared in onDetach; only used to show a dialog when saving fails.
     */
    private var messageListener: MessageDialogInterface? = null

    /**
     * A null result and an error result both toast an error, but the domain list is reloaded in
     * every case once a context is available.
     */
    private val onUpdateDataDone = Observer<AsyncTaskResult<Boolean>> { result ->
        Logger.d(classTag, "domain list update done")
        context?.let { c ->
            when {
                result == null -> {
                    Logger.d(classTag, "observer result is null")
                    MessageUtils.toastError(c, R.string.error_default)
                }
                result.isError -> {
                    Logger.d(classTag, "observer got error")
                    MessageUtils.toastError(c, result.error!!.message)
                }
                else -> MessageUtils.toast(c, R.string.update_success)
            }
            Logger.d(classTag, "domain update success")

            // Reads the database off the main thread with doAsync, then swaps the adapter's list
            // inside uiThread.
            doAsync {
                val db = AppDatabase.getDatabase(c)!!
                val allDomain = db.domainDao().getAllSync()

                uiThread {
                    domainListAdapter.setDomainList(allDomain)
                    domainListAdapter.notifyDataSetChanged()

                    // The observer follows the fragment lifecycle, not the view's, so it can fire
                    // without a view; setSelectedDomain touches spin_api and needs one.
                    if (view != null && domainViewModel.customDomainType == CustomDomainType.ALTERNATE) {
                        setSelectedDomain()
                    }
                }
            }
        }
    }

    /**
     * Unchecking one switch while the other is on is ignored. That uncheck comes from
     * onCustomDomainTypeChange switching modes. Only turning off the sole active switch maps to
     * NONE. Example: turning on manual while select is on gives CUSTOM, which unchecks select;
     * that call sees manual checked and returns.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView ?: return

        var type: CustomDomainType? = null

        when (buttonView.id) {
            R.id.switch_manual_domain -> {
                if (!isChecked && switch_select_domain.isChecked) {
                    return
                }

                type = if (isChecked) {
                    CustomDomainType.CUSTOM
                } else {
                    CustomDomainType.NONE
                }
            }
            R.id.switch_select_domain -> {
                if (!isChecked && switch_manual_domain.isChecked) {
                    return
                }

                type = if (isChecked) {
                    CustomDomainType.ALTERNATE
                } else {
                    CustomDomainType.NONE
                }
            }
        }

        // Ids other than the two switches leave type null, so nothing changes.
        type?.let { onCustomDomainTypeChange(it) }
    }

    override fun onClick(v: View?) {
        v ?: return

        when (v.id) {
            R.id.domain_settings_btn_save -> {
                saveDomain()
            }
        }
    }

    /**
     * The URL is assigned before the type and name. If a setter throws a RuntimeException, the
     * later fields keep their old values and the dialog reports an invalid URL.
     */
    private fun saveCustomDomain(type: CustomDomainType, url: String?, name: String?) {
        try {
            domainViewModel.customDomainUrl = url
            domainViewModel.customDomainType = type
            domainViewModel.customDomainName = name


            Logger.d(classTag, "url $url, type $type, name $name")
            Logger.d(classTag, "save custom domain save.")
            context?.let { MessageUtils.toast(it, R.string.save_success) }
        } catch (e: RuntimeException) {
            Logger.d(classTag, "failed to save custom domain")
            messageListener?.showMessage(
                resources.getString(R.string.error_title),
                resources.getString(R.string.custom_url_invalid)
            )
        }
    }

    /**
     * The manual switch wins if both are checked. An errorTextId of 0 means no error, since
     * resource ids are positive. Example: manual checked with a blank field toasts
     * custom_url_invalid and saves nothing.
     */
    private fun saveDomain() {
        val context = context ?: return

        var url: String? = null
        var name: String? = null
        val type :CustomDomainType
        var errorTextId = 0

        if (switch_manual_domain.isChecked) {
            type = CustomDomainType.CUSTOM
            url = edt_manual_url.text.toString()

            if (url.isNullOrBlank()) {
                errorTextId = R.string.custom_url_invalid
            }
        } else if (switch_select_domain.isChecked) {
            type = CustomDomainType.ALTERNATE
            // selectedItem is null when the spinner has no entries, for example before the
            // observer has loaded the list.
            val domain = spin_api.selectedItem as Domain?

            if (domain == null) {
                errorTextId = R.string.error_default
            } else {
                url = domain.url
                name = domain.name
            }
        } else {
            type = CustomDomainType.NONE
        }

        if (errorTextId > 0) {
            MessageUtils.toastError(context, errorTextId)
        } else {
            saveCustomDomain(type, url, name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCustomDomainTypeChange clears the text field and moves the spinner to 0, so the stored
        // URL and selection are applied again after it.
        val cdt = domainViewModel.customDomainType
        val cdu = domainViewModel.customDomainUrl
        val cdn = domainViewModel.customDomainName

        Logger.d(classTag, "type $cdt, url $cdu, name $cdn")
        Logger.d(classTag, "after create view  type is $cdt")

        cdt?.let { onCustomDomainTypeChange(it) }

        when (cdt) {
            CustomDomainType.CUSTOM -> {
                switch_manual_domain.isChecked = true
                edt_manual_url.setText(domainViewModel.customDomainUrl)
            }
            CustomDomainType.ALTERNATE -> {
                switch_select_domain.isChecked = true
                setSelectedDomain()
            }
            else -> {
            }
        }
    }

    /**
     * A null stored name gives -1, and the selection stays as it is. A name not found by the
     * adapter falls back to index 0. Example: a name at position 2 selects 2, and an unknown name
     * selects the first domain.
     */
    fun setSelectedDomain() {
        Logger.d(classTag, "setSelectedDomain called")

        val name = domainViewModel.customDomainName
        val i = name?.let { domainListAdapter.findIndexDomainByName(it) ?: 0 } ?: -1

        Logger.d(classTag, "found index $i")

        if (i > -1) {
            spin_api.setSelection(i)
            Logger.d(classTag, "setSelectedDomain called")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The adapter exists before onCreateView attaches it to the spinner and before the
        // observer fills it.
        domainListAdapter = DomainListAdapter(activity!!.baseContext)

        domainViewModel = ViewModelProviders.of(this).get(DomainViewModel::class.java)
        // Subscribes to the LiveData returned by updateData(); onUpdateDataDone then refreshes the
        // spinner.
        domainViewModel.updateData().observe(this, onUpdateDataDone)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up on the inflated view directly, because the synthetic properties
        // resolve through getView, which is still null here.
        val view = inflater.inflate(R.layout.fragment_domain_settings, container, false)
        val spinnerApi = view.findViewById<Spinner>(R.id.spin_api)
        spinnerApi.adapter = domainListAdapter

        view.findViewById<Switch>(R.id.switch_manual_domain).setOnCheckedChangeListener(this)
        view.findViewById<Switch>(R.id.switch_select_domain).setOnCheckedChangeListener(this)
        view.findViewById<Button>(R.id.domain_settings_btn_save).setOnClickListener(this)

        return view
    }


    // Set custom domain type on ui
    private fun onCustomDomainTypeChange(type: CustomDomainType) {
        Logger.d(classTag, "on custom domain type changed $type")

        // Changing isChecked here calls onCheckedChanged again. Its early returns keep these
        // nested calls from overriding the type being applied.
        when (type) {
            CustomDomainType.NONE -> {
                switch_select_domain.isChecked = false
                switch_manual_domain.isChecked = false

                edt_manual_url.isEnabled = false
                edt_manual_url.setText("")

                spin_api.isEnabled = false
            }
            CustomDomainType.ALTERNATE -> {
                switch_select_domain.isChecked = true
                switch_manual_domain.isChecked = false

                edt_manual_url.isEnabled = false
                edt_manual_url.setText("")

                spin_api.isEnabled = true
                // The spinner goes back to its first entry; callers that restore a saved domain
                // call setSelectedDomain afterwards.
                spin_api.setSelection(0)
            }
            CustomDomainType.CUSTOM -> {
                switch_select_domain.isChecked = false
                switch_manual_domain.isChecked = true

                // CUSTOM keeps whatever text the field already holds.
                edt_manual_url.isEnabled = true

                spin_api.isEnabled = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement MessageDialogInterface; otherwise attaching fails
            // with a RuntimeException.
            messageListener = context as MessageDialogInterface
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implements MessageDialogInterface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        messageListener = null
    }
}
