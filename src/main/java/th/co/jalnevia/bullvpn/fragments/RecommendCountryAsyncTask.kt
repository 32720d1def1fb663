/*
 * Background task for the recommended row. It reads the recommended country abbreviation from
 * SmartServerRepository off the main thread, then on the UI thread saves it as the smart country.
 * If an abbreviation exists, it shows that country's flag in the recommend layout; otherwise it
 * hides that layout.
 */
package th.co.jalnevia.bullvpn.fragments

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.repositories.SmartServerRepository
import th.co.jalnevia.bullvpn.utils.CountryUtils

internal class RecommendCountryAsyncTask(
    private val fragment: CountryFragment,
    private val repository: SmartServerRepository,
    private val activity: FragmentActivity
) : Function1<AnkoAsyncContext<CountryFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<CountryFragment>) {
        val abbr = repository.recommendCountry.abbr
        asyncContext.uiThread {
            // Saved even when abbr is null.
            ConnectPreferences.setSmartCountry(activity, abbr)

            if (abbr != null) {
                val layout = fragment.mLinearRecommend
                layout?.findViewById<ImageView>(R.id.country_iv_flag).setImageResource(
                    CountryUtils.getCountryFlag(
                        activity,
                        abbr
                    )
                )
            } else
                fragment.mLinearRecommend?.visibility = View.GONE
        }
    }
}
