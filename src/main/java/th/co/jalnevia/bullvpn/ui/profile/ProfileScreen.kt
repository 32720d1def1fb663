/*
 * Shows the profile edit screen, where the user changes a profile photo and a device name.
 * ProfileRoute reads the view model's state flows and passes plain values into ProfileScreen. It
 * also builds a ProfileEvent that sends user actions back to the view model and to the navigation
 * callbacks. ProfileScreen holds no state of its own except a focus flag, so every edit goes up
 * through profileEvent and comes back as new state. ProfileTopBar adds a transparent title bar
 * with a back button.
 */
package th.co.jalnevia.bullvpn.ui.profile

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ProfileEvent
import th.co.jalnevia.bullvpn.models.ProfileTag
import th.co.jalnevia.bullvpn.ui.base.AppScaffold
import th.co.jalnevia.bullvpn.ui.base.BaseErrorHandler
import th.co.jalnevia.bullvpn.ui.component.DefaultTextField
import th.co.jalnevia.bullvpn.ui.component.PrimaryButton
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme

/**
 * Connects the view model to the stateless screen and routes update success, errors and navigation
 * to the caller's callbacks.
 */
@Composable
fun ProfileRoute(
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel,
    onBackButtonClick: () -> Unit,
    onChooseProfileClick: () -> Unit,
    onUpdateFinish: () -> Unit,
    onForceUpdate: () -> Unit,
) {
    // Each collectAsState recomposes this route when its flow emits, so the screen always draws
    // the latest editable, name, photo and loading values.
    val editable by viewModel.editable.collectAsState()
    val deviceName by viewModel.deviceName.collectAsState()
    val profilePhoto by viewModel.profilePhoto.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val focusManager = LocalFocusManager.current
    // The same remembered host goes to AppScaffold for display and to BaseErrorHandler for posting
    // messages, so errors show up in this scaffold.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so the collector starts once when the route enters composition and runs until
    // it leaves; a false emission is ignored and only true calls onUpdateFinish.
    LaunchedEffect(Unit) {
        viewModel.updateSuccess.collect {
            if (it) {
                onUpdateFinish()
            }
        }
    }
    // The choose-photo handler first clears focus with force set to true, which closes the
    // keyboard and hides the clear icon. It then sends CHOOSE_PROFILE to the view model and only
    // after that calls the navigation callback.
    AppScaffold(
        isLoading = isLoading,
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        topBar = {
            ProfileTopBar(
                onBackButtonClick = onBackButtonClick
            )
        },
        uiEffects = {
            BaseErrorHandler(
                errorFlow = viewModel.errorEvent,
                snackbarHostState = snackbarHostState,
                onForceUpdate = onForceUpdate
            )
        }
    ) { padding ->
        ProfileScreen(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            editable = editable,
            deviceName = deviceName,
            profilePhoto = profilePhoto,
            profileEvent = ProfileEvent(
                onValueChange = viewModel::updateDeviceName,
                onClearButtonClick = viewModel::clearDeviceName,
                onSaveButtonClick = viewModel::saveDeviceName,
                onChooseProfileClick = {
                    focusManager.clearFocus(true)
                    viewModel.sendEvent(ProfileTag.CHOOSE_PROFILE)
                    onChooseProfileClick()
                }
            )
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileTopBar(
    modifier: Modifier = Modifier,
    onBackButtonClick: () -> Unit,
) {
    // Starts from the default top bar colours and changes only the container, navigation icon and
    // title colours, so the bar shows the background behind it.
    val colors = TopAppBarDefaults.topAppBarColors().copy(
        containerColor = Color.Transparent,
        navigationIconContentColor = Color.White,
        titleContentColor = Color.White
    )
    CenterAlignedTopAppBar(
        title = ComposableSingletonsProfileScreenKt.editProfileTitle,
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackButtonClick, content = ComposableSingletonsProfileScreenKt.backIcon)
        },
        colors = colors
    )
}

/**
 * Stateless layout: what it shows comes from its parameters, and user actions go out only through
 * profileEvent.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    editable: Boolean,
    deviceName: String,
    profilePhoto: Bitmap?,
    profileEvent: ProfileEvent
) {
    Column(
        modifier = modifier
            .padding(top = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping comes before clickable, so the tap area and ripple follow the circle, and a tap
        // anywhere on the avatar starts choosing a photo.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(dimensionResource(id = R.dimen.profile_size))
                .clickable { profileEvent.onChooseProfileClick() },
            contentAlignment = Alignment.Center
        ) {
            // With no bitmap, a flat circle in the default profile colour takes the photo's place,
            // and the overlay and camera icon still draw on top.
            if (profilePhoto != null) {
                // Crop scales the bitmap to cover the whole circle and keeps its aspect ratio,
                // trimming whatever falls outside.
                Image(
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    bitmap = profilePhoto.asImageBitmap(),
                    contentDescription = null,
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = colorResource(id = R.color.profile_default),
                            shape = CircleShape
                        )
                )
            }
            // Translucent overlay with the camera icon on top of the photo
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x99525252)),
                contentAlignment = Alignment.Center
            ) {
                // The icon carries the accessibility label for the avatar, since the photo itself
                // has no content description.
                Icon(
                    painter = painterResource(id = R.drawable.ic_camera),
                    contentDescription = stringResource(R.string.choose_profile)
                )
            }
        }
        Column(
            modifier = Modifier.padding(top = 30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Device name"
            )
            // Remembered per composition; it only controls whether the trailing clear button is
            // shown.
            val isFocused = remember { mutableStateOf(false) }
            // Pressing Done on the keyboard saves, the same as tapping the Save button.
            val keyboardActions = KeyboardActions(
                onDone = {
                    profileEvent.onSaveButtonClick()
                }
            )
            DefaultTextField(
                value = deviceName,
                onValueChange = remember(profileEvent) {
                    {
                        // Any change that would make the text longer than 15 characters is
                        // dropped, so the field keeps its old value. A 16th typed character is
                        // ignored, while a paste that leaves 15 or fewer goes through.
                        if (it.length <= 15) {
                            profileEvent.onValueChange(it)
                        }
                    }
                },
                modifier = Modifier
                    .padding(top = 5.dp)
                    .onFocusChanged {
                        // Runs on every focus change, so the clear icon shows or hides as the
                        // field gains or loses focus.
                        isFocused.value = it.isFocused
                    },
                enabled = editable,
                placeholder = {
                    Text(text = "Device name")
                },
                trailingIcon = {
                    if (isFocused.value) {
                        // Appears only while the field is focused, and clearing is handled by the
                        // view model rather than here.
                        IconButton(onClick = profileEvent.onClearButtonClick, content = ComposableSingletonsProfileScreenKt.clearIcon)
                    }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = keyboardActions,
                maxLines = 1,
            )
        }
        // Shares the editable flag with the text field, so the name can't be saved while editing
        // is off.
        PrimaryButton(
            modifier = Modifier.padding(top = 10.dp),
            text = R.string.save,
            enabled = editable,
            onClick = profileEvent.onSaveButtonClick
        )
    }
}

@Preview(
    device = Devices.PIXEL_4,
    showBackground = true
)
@Composable
private fun ProfileScreenPreview() {
    // Preview with a null photo and no-op events, showing the default avatar and an editable name.
    BullVPNTheme {
        ProfileScreen(
            modifier = Modifier,
            editable = true,
            deviceName = "Android Phone",
            profilePhoto = null,
            profileEvent = ProfileEvent(
                onValueChange = {},
                onClearButtonClick = {},
                onSaveButtonClick = {},
                onChooseProfileClick = {}
            ),
        )
    }
}
