/*
 * Shows the chosen server's country flag, a caption and a favourite toggle, and sends selection
 * requests to the activity-scoped HomeViewModel it shares with other screens. onCreateView creates
 * the binding and wires the clicks, and onViewCreated then observes LiveData on the view's
 * lifecycle to update flag, caption and favourite tint.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.FragmentCountrySelectorBinding
import th.co.jalnevia.bullvpn.utils.CountryUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResourcesUtils

@AndroidEntryPoint
class CountrySelectorFragment : Hilt_CountrySelectorFragment(), View.OnClickListener {

    private val vm: HomeViewModel by activityViewModels()
    private val classTag = "CountrySelectorFragment"
    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FragmentCountrySelectorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCountrySelectorBinding.inflate(inflater)

        // The flag and caption go through onClick, while the container uses its own lambda; both
        // paths call askForChooseServer.
        binding.countrySelectorIvFlag.setOnClickListener(this)
        binding.countrySelectorTvCaption.setOnClickListener(this)
        binding.countrySelectorContainer.setOnClickListener {
            vm.askForChooseServer()
        }

        // The border swaps with focus so D-pad users can see which element is selected.
        binding.countrySelectorContainer.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.input_bg_focused)
            } else {
                v.setBackgroundResource(R.drawable.selector_border)
            }
        }

        return binding.root
    }

    override fun onClick(view: View?) {
        Logger.d(classTag, "click item ${view?.id}")

        when(view?.id) {
            R.id.country_selector_iv_flag,
            R.id.country_selector_tv_caption,
            R.id.country_selector_container -> vm.askForChooseServer()
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Observed with the view lifecycle, so each new view receives the current values
        // after onCreateView has set binding. A null caption throws.
        vm.countryText.observe(viewLifecycleOwner) { text ->
            binding.countrySelectorTvCaption.text = ResourcesUtils.getHtmlSpan(text!!)
        }

        vm.selectedCountry.observe(viewLifecycleOwner) { country ->
            if (country == null) {
                return@observe
            }

            // The result goes to setImageResource, so it is a drawable resource id for the
            // abbreviation.
            val countryFlagParsed = CountryUtils.getCountryFlag(requireContext(), country.countryAbbr)

            binding.countrySelectorIvFlag.setImageResource(countryFlagParsed)
        }

        vm.isFavorite.observe(viewLifecycleOwner) {
            binding.ibFavorite.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    if (it) R.color.favorite_server else R.color.not_favorite_server
                )
            )
        }

        binding.ibFavorite.setOnClickListener {
            // The tutorial is hidden before the toggle, so tapping the star also dismisses it.
            vm.hideTutorial()
            vm.toggleFavorite()
        }
    }
}
