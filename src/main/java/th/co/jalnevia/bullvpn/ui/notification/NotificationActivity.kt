/*
 * Hosts the Compose notification screen and builds its view model through an assisted factory fed
 * with the payload parcelled into the launching intent. Reading all messages goes through a
 * confirmation dialog before the view model acts. A force-update request is handed to the shared
 * default handler together with this activity.
 */
package th.co.jalnevia.bullvpn.ui.notification

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.di.NotificationViewModelFactory
import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.ui.dialog.ConfirmDialog
import th.co.jalnevia.bullvpn.utils.performDefaultForceUpdate

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {

    private val viewModel by viewModels<NotificationViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<NotificationViewModelFactory> {
                factory ->
                factory.create(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "notificationPayload",
                            NotificationPayload::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra("notificationPayload") as NotificationPayload?
                    }
                )
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NotificationScreen(
                viewModel = viewModel,
                onReadAllNotificationsClick = {
                    val message = getString(R.string.confirm_read_all_messages)
                    ConfirmDialog.newInstance(message, viewModel::readAllMessage)
                        .show(supportFragmentManager, "readAllNotifications")
                },
                onForceUpdate = {
                    performDefaultForceUpdate(this)
                }
            )
        }
    }
}
