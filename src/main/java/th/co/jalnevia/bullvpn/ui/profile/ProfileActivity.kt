/*
 * Runs the profile editing flow in a Compose navigation graph that starts on the name screen and
 * opens the photo picker as a modal bottom sheet over it. A single BottomSheetNavigator, built
 * from the sheet state, is given both to the nav controller and to ModalBottomSheetLayout, so
 * sheet destinations draw inside that layout. When either screen reports a finished update, the
 * activity ends with RESULT_OK and an extra that names which action happened. This lets the caller
 * tell a name edit from a photo choice.
 */
package th.co.jalnevia.bullvpn.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.utils.performDefaultForceUpdate

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * This activity-scoped view model goes only to the name route; the photo route gets its own
     * instance from its hiltViewModel default.
     */
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            BullVPNTheme {
                // With skipHalfExpanded set, the sheet moves straight between hidden and fully
                // expanded, with no half-open stop.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true,
                )

                // Keyed on sheetState, so a new navigator is built only if the sheet state object
                // changes, not on every recomposition.
                val bottomSheetNavigator = remember(sheetState) {
                    BottomSheetNavigator(sheetState)
                }

                val navController = rememberNavController(bottomSheetNavigator)

                ModalBottomSheetLayout(bottomSheetNavigator) {
                    NavHost(navController, startDestination = ProfileNameScreen) {
                        composable<ProfileNameScreen> {
                            ProfileRoute(
                                viewModel = viewModel,
                                onBackButtonClick = ::finish,
                                onChooseProfileClick = {
                                    navController.navigate(ProfilePhotoScreen)
                                },
                                onUpdateFinish = {
                                    onUpdateFinish(EDIT_NAME)
                                },
                                onForceUpdate = { performDefaultForceUpdate(this@ProfileActivity) }
                            )
                        }

                        bottomSheet<ProfilePhotoScreen> {
                            ProfilePhotoRoute(
                                onCloseButtonClick = navController::popBackStack,
                                onUpdateFinish = {
                                    onUpdateFinish(CHOOSE_PROFILE)
                                },
                                onForceUpdate = { performDefaultForceUpdate(this@ProfileActivity) }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The result is set before finish() so it is delivered to the caller. Both routes end here,
     * and only the action string differs.
     */
    private fun onUpdateFinish(action: String) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(PROFILE_ACTION_KEY, action)
        )
        finish()
    }

    companion object {
        /**
         * Callers read the action string under this extra key and compare it with EDIT_NAME or
         * CHOOSE_PROFILE.
         */
        const val PROFILE_ACTION_KEY = "ProfileActivity.ProfileActionKey"

        const val EDIT_NAME = "ProfileActivity.EditName"
        const val CHOOSE_PROFILE = "ProfileActivity.ChooseProfile"
    }
}
