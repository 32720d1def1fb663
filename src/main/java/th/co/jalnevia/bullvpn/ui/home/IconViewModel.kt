/*
 * Offers and applies a switch of the launcher icon to the promotion icon named by the Remote
 * Config key "promotion_app_icon". checkIconUpdate maps that value to an AppIcon and uses
 * isIconUpdate to check its component state. When the icon is not yet active, it emits the icon on
 * showChangeIconDialog. changeIcon then rewrites the component states through PackageManager.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.models.AppIcon

@HiltViewModel
class IconViewModel @Inject constructor() : ViewModel() {
    private val remoteConfig = Firebase.remoteConfig

    /**
     * Created without replay or buffer, so an emission reaches only collectors subscribed at that
     * moment and is dropped when there are none.
     */
    private val _showChangeIconDialog = MutableSharedFlow<AppIcon>()
    val showChangeIconDialog: SharedFlow<AppIcon> = _showChangeIconDialog.asSharedFlow()


    fun checkIconUpdate(activity: Activity) {
        viewModelScope.launch {
            remoteConfig.getString("promotion_app_icon").let {
                val icon = AppIcon.findAppIcon(it)
                if (isIconUpdate(activity, icon))
                    _showChangeIconDialog.emit(icon)
            }
        }
    }

    /**
     * True unless the component is explicitly enabled or, for the default icon only, still in its
     * manifest default state; e.g. a promotion icon left at DEFAULT gives true, while the default
     * icon at DEFAULT gives false.
     */
    private fun isIconUpdate(activity: Activity, icon: AppIcon): Boolean {
        activity.packageManager.getComponentEnabledSetting(ComponentName(activity, icon.activityName))
            .let {
                return it != PackageManager.COMPONENT_ENABLED_STATE_ENABLED &&
                        (icon != AppIcon.DEFAULT || it != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
            }
    }

    /**
     * Enables the promotion icon whose promotionName matches ignoring case and resets the others;
     * the default entry is disabled unless promotionName is empty, which returns it to its
     * manifest state.
     */
    fun changeIcon(activity: Activity, promotionName: String) {
        for (icon in AppIcon.getPromotionIcons()) {
            // DONT_KILL_APP keeps the process running while component states change.
            activity.packageManager.setComponentEnabledSetting(
                ComponentName(activity, icon.activityName),
                if (promotionName.equals(icon.promotionName, true))
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                PackageManager.DONT_KILL_APP
            )
        }
        // set app icon
        activity.packageManager.setComponentEnabledSetting(
            ComponentName(activity, AppIcon.DEFAULT.activityName),
            if (promotionName.isEmpty())
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
