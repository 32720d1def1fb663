/*
 * Shows one button that hands device management to the AccountViewModel. The binding is inflated
 * in onCreateView and must exist before onViewCreated attaches the click listener.
 */
package th.co.jalnevia.bullvpn.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import th.co.jalnevia.bullvpn.databinding.FragmentDeviceManagementBinding

class DeviceManagementFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment shares the same AccountViewModel instance with
     * the activity's other fragments.
     */
    private val vm: AccountViewModel by activityViewModels()

    lateinit var binding: FragmentDeviceManagementBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeviceManagementBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnManageDevice.setOnClickListener {
            vm.manageDevice()
        }
    }
}
