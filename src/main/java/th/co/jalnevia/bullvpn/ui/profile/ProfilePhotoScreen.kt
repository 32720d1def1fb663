/*
 * Builds the photo picker shown in the profile bottom sheet. ProfilePhotoRoute reads
 * ProfilePhotoViewModel's flows and LiveData as state and passes plain values and callbacks to the
 * stateless ProfilePhotoScreen. That screen draws the current photo, a grid of choices and an
 * optional confirm button. Tapping a grid photo goes back to the view model through
 * changeCurrentPhoto. Confirming either saves through updateProfilePhoto or, for non-paying users,
 * logs an event, opens UpgradeActivity and closes the sheet. A true value from updateSuccess calls
 * onUpdateFinish, which the host uses to end the flow.
 */
package th.co.jalnevia.bullvpn.ui.profile

import android.content.Intent
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.serialization.Serializable
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.ProfileBitmap
import th.co.jalnevia.bullvpn.models.ProfilePhoto
import th.co.jalnevia.bullvpn.models.ProfilePhotoTag
import th.co.jalnevia.bullvpn.ui.base.AppScaffold
import th.co.jalnevia.bullvpn.ui.base.BaseErrorHandler
import th.co.jalnevia.bullvpn.ui.component.UserTypeButton
import th.co.jalnevia.bullvpn.ui.theme.BullVPNTheme
import th.co.jalnevia.bullvpn.ui.theme.RobinEggBlue900
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity

@Serializable
object ProfilePhotoScreen

@Composable
internal fun ProfilePhotoRoute(
    modifier: Modifier = Modifier,
    viewModel: ProfilePhotoViewModel = hiltViewModel(),
    onCloseButtonClick: () -> Unit,
    onUpdateFinish: () -> Unit,
    onForceUpdate: () -> Unit
) {
    val photoList by viewModel.photoList.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // isPay is LiveData, so until it emits, the user counts as not paying: the button shows the
    // unlock text, and confirming opens the upgrade screen instead of saving.
    val isPay by viewModel.isPay.observeAsState(false)
    val showConfirm by viewModel.showConfirm.collectAsState()
    val currentPhoto by viewModel.currentPhoto.collectAsState()

    val context = LocalContext.current
    // Remembered so it survives recomposition. The same instance goes to both the scaffold and the
    // error handler, so errors appear in this scaffold's snackbar.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, this effect starts once when the route enters composition and collects for as
    // long as it stays there. False values are ignored.
    LaunchedEffect(Unit) {
        viewModel.updateSuccess.collect {
            if (it) {
                onUpdateFinish()
            }
        }
    }

    Box(modifier = modifier) {
        Image(
            painter = painterResource(R.drawable.sheet_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        AppScaffold(
            isLoading = isLoading,
            snackbarHostState = snackbarHostState,
            topBar = {
                ProfilePhotoTopBar(onCloseButtonClick = onCloseButtonClick)
            },
            uiEffects = {
                BaseErrorHandler(
                    errorFlow = viewModel.errorEvent,
                    snackbarHostState = snackbarHostState,
                    onForceUpdate = onForceUpdate
                )
            }
        ) {
            // padding(it) applies the scaffold's inner padding so the content does not sit under
            // the top bar.
            ProfilePhotoScreen(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize(),
                currentPhoto = currentPhoto,
                photoList = photoList,
                confirmButtonText = if (isPay) {
                    R.string.save
                } else {
                    R.string.unlock_by_upgrade
                },
                showConfirmButton = showConfirm,
                isPay = isPay,
                onConfirmButtonClick = {
                    if (isPay) {
                        viewModel.updateProfilePhoto()
                    } else {
                        // Order matters: the event is logged, then the upgrade screen is opened,
                        // then the sheet is popped. Returning from the upgrade screen therefore
                        // lands on the name screen, not the picker.
                        viewModel.sendEvent(ProfilePhotoTag.SELECT_UNLOCK_PROFILE)
                        context.startActivity(
                            Intent(
                                context,
                                UpgradeActivity::class.java
                            )
                        )
                        onCloseButtonClick()
                    }
                },
                onPhotoClick = viewModel::changeCurrentPhoto
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfilePhotoTopBar(
    modifier: Modifier = Modifier,
    onCloseButtonClick: () -> Unit
) {
    // Starts from the default colours but makes the container transparent so the sheet_bg image
    // behind the scaffold shows through, with a white title and icon on top.
    val colors = TopAppBarDefaults.topAppBarColors().copy(
        containerColor = Color.Transparent,
        navigationIconContentColor = Color.White,
        titleContentColor = Color.White
    )
    CenterAlignedTopAppBar(
        title = ComposableSingletonsProfilePhotoScreenKt.chooseProfileTitle,
        modifier = modifier,
        actions = {
            IconButton(
                onClick = onCloseButtonClick,
                content = ComposableSingletonsProfilePhotoScreenKt.closeIcon
            )
        },
        colors = colors
    )
}

@Composable
fun ProfilePhotoScreen(
    modifier: Modifier = Modifier,
    currentPhoto: ProfileBitmap?,
    photoList: List<ProfilePhoto>,
    @StringRes confirmButtonText: Int,
    showConfirmButton: Boolean,
    isPay: Boolean,
    onConfirmButtonClick: () -> Unit,
    onPhotoClick: (ProfilePhoto) -> Unit
) {
    Column(
        modifier = modifier.padding(top = 20.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The photo and the placeholder circle share this size, so the layout keeps the same
        // height whether or not a bitmap exists.
        val photoSize = dimensionResource(R.dimen.profile_max_size)
        // Falls back to a plain circle in the default profile colour when either currentPhoto or
        // its bitmap is null.
        currentPhoto?.bitmap?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .size(photoSize)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } ?: run {
            Box(
                modifier = Modifier
                    .size(photoSize)
                    .background(colorResource(R.color.profile_default), shape = CircleShape)
            )
        }

        // Fixed 80dp columns, as many as fit after the padding and 10dp gaps. For example, 360dp
        // of width gives 4 columns, since 4×80 + 3×10 = 350 fits and 5 columns would need 440.
        // weight(1f) gives the grid the height left between the photo and the button.
        LazyVerticalGrid(
            columns = GridCells.FixedSize(80.dp),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
        ) {
            items(photoList) { photo ->
                Box(modifier = Modifier.height(IntrinsicSize.Min), contentAlignment = Alignment.Center) {
                    Image(
                        bitmap = photo.bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(CircleShape)
                            .clickable { onPhotoClick(photo) }
                            .border(
                                3.dp,
                                if (photo.key == currentPhoto?.key) {
                                    RobinEggBlue900
                                } else {
                                    colorResource(R.color.profile_default)
                                },
                                CircleShape,
                            )
                            .padding(3.dp)
                    )
                    // Dim locked photos and mark them as premium
                    if (!photo.enable) {
                        // A 60% black circle with the premium icon is drawn on top of the photo.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape)
                                .background(color = Color.Black.copy(alpha = 0.6f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_profile_premium),
                                contentDescription = stringResource(R.string.choose_profile)
                            )
                        }
                    }
                }
            }
        }

        // When showConfirm is false the button is left out entirely, not just disabled. Its text
        // and style both depend on isPay.
        if (showConfirmButton) {
            UserTypeButton(
                text = confirmButtonText,
                isPay = isPay,
                onClick = onConfirmButtonClick
            )
        }
    }
}

@Preview
@Composable
private fun ProfilePhotoScreenPreview() {
    BullVPNTheme {
    }
}
