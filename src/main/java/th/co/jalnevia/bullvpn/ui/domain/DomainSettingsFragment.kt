/*
 * Lets the user choose between an alternate domain picked from a spinner and a hand-typed custom
 * domain, with all state held in the activity-scoped DomainViewModel. LiveData from the view model
 * fills the spinner, restores the selected index and the URL text, and drives which mode's
 * controls are shown. The switches and the reset and save buttons call back into the view model.
 * The adapter is built in onCreate, which runs before onCreateView attaches it to the spinner. The
 * host context must implement MessageDialogInterface.
 */
package th.co.jalnevia.bullvpn.ui.domain

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.databinding.FragmentDomainSettingsBinding
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageDialogInterface

@AndroidEntryPoint
class DomainSettingsFragment: Hilt_DomainSettingsFragment() {

    /**
     * The view model is shared with the host activity, so both read and write one DomainViewModel
     * instance.
     */
    private val domainViewModel by activityViewModels<DomainViewModel>()
    private val classTag = "DomainSettingFragment"

    lateinit var binding: FragmentDomainSettingsBinding
    /**
     * This adapter is created in onCreate, which runs before onCreateView, so it is already
     * initialized when it is bound to the spinner there.
     */
    private lateinit var domainListAdapter: ArrayAdapter<String>
    private var messageListener: MessageDialogInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDomainSettingsBinding.inflate(inflater)
        binding.spinApi.apply {
            adapter = domainListAdapter
        }
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails at attach time if the host does not implement MessageDialogInterface.
        // That failure is rethrown as a RuntimeException naming the context.
        messageListener = try {
            context as MessageDialogInterface
        } catch (e: ClassCastException) {
            throw RuntimeException("$context must implements MessageDialogInterface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The reference is cleared so the fragment holds no reference to the activity it was
        // detached from.
        messageListener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        domainViewModel.domainName.observe(viewLifecycleOwner) {
            // addAll appends each emitted list after whatever entries the adapter already holds,
            // and notifyDataSetChanged then redraws the spinner.
            domainListAdapter.addAll(it)
            domainListAdapter.notifyDataSetChanged()
        }

        domainViewModel.domainSelectedIndex.observe(viewLifecycleOwner) {
            // A null index is skipped, so the spinner keeps its current selection.
            it?.let { selectedIndex ->
                binding.spinApi.setSelection(selectedIndex)
            }
        }

        // Only a switch turning on changes the type, and turning one off does nothing here.
        // handleDomainType sets isChecked in code, which also fires these listeners whenever the
        // checked state actually changes.
        binding.switchManualDomain.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                domainViewModel.changeDomainType(CustomDomainType.CUSTOM)
            }
        }

        binding.switchSelectDomain.setOnCheckedChangeListener { buttonView, isChecked ->
            Logger.d("DomainSetting", "onSwitchSelectedDomainChange")
            if (isChecked) {
                domainViewModel.changeDomainType(CustomDomainType.ALTERNATE)
            }
        }

        binding.domainSettingsBtnReset.setOnClickListener {
            domainViewModel.reset()
        }

        binding.domainSettingsBtnSave.setOnClickListener {
            // Both the selected spinner entry and the typed URL are passed whichever mode is
            // active, and saveDomain decides which one applies.
            domainViewModel.saveDomain(binding.spinApi.selectedItem.toString(), binding.edtManualUrl.text.toString())
        }

        domainViewModel.currentType.observe(viewLifecycleOwner) { type ->
            handleDomainType(type)
        }

        domainViewModel.customDomain.observe(viewLifecycleOwner) {
            binding.edtManualUrl.setText(it)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        domainListAdapter = ArrayAdapter(requireContext(), R.layout.spinner_layout)
    }


    /**
     * Keeps the two switches mutually exclusive. The switch for the active type is checked and
     * made non-clickable so it cannot be switched off directly, and the other is unchecked and
     * clickable. Only the matching input is visible: the spinner for ALTERNATE, the manual URL row
     * for CUSTOM.
     */
    private fun handleDomainType(domainType: CustomDomainType) {
        when (domainType) {
            CustomDomainType.ALTERNATE -> {
                binding.switchSelectDomain.isChecked = true
                binding.switchSelectDomain.isClickable = false
                binding.switchManualDomain.isChecked = false
                binding.switchManualDomain.isClickable = true
                binding.spinApi.isVisible = true
                binding.llManualUrl.isVisible = false
            }
            CustomDomainType.CUSTOM -> {
                binding.switchSelectDomain.isChecked = false
                binding.switchSelectDomain.isClickable = true
                binding.switchManualDomain.isChecked = true
                binding.switchManualDomain.isClickable = false
                binding.spinApi.isVisible = false
                binding.llManualUrl.isVisible = true
            }
        }
    }

}
