// Stand-in for the bottom-sheet navigator of androidx.compose.material:material-navigation, which no registry
// here serves: just the members the app calls (BottomSheetNavigator, ModalBottomSheetLayout, bottomSheet),
// written for this project on material's ModalBottomSheetLayout and navigation's Navigator API.
package androidx.compose.material.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.compose.LocalOwnersProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first

/**
 * Shows the destination on top of its back stack in the modal sheet of [sheetState], and pops that
 * destination when the user hides the sheet.
 */
@Navigator.Name("bottomSheet")
class BottomSheetNavigator(val sheetState: ModalBottomSheetState) : Navigator<BottomSheetNavigator.Destination>() {

    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
    ) : NavDestination(navigator), FloatingWindow

    private var attached by mutableStateOf(false)

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        attached = true
    }

    override fun createDestination(): Destination = Destination(this) {}

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }

    internal val sheetContent: @Composable ColumnScope.() -> Unit = {
        val holder = rememberSaveableStateHolder()
        val backStack by remember(attached) {
            if (attached) state.backStack else MutableStateFlow(emptyList())
        }.collectAsState()
        val entry = backStack.lastOrNull()
        LaunchedEffect(entry) {
            if (entry == null) {
                sheetState.hide()
            } else {
                sheetState.show()
                // Once shown, a sheet hidden by a swipe or a tap on the scrim leaves the back stack.
                snapshotFlow { sheetState.isVisible }.dropWhile { !it }.first { !it }
                state.pop(entry, false)
            }
        }
        entry?.LocalOwnersProvider(holder) {
            (entry.destination as Destination).content(this, entry)
        }
    }
}

class BottomSheetNavigatorDestinationBuilder(
    private val sheetNavigator: BottomSheetNavigator,
    route: KClass<*>,
    private val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) : NavDestinationBuilder<BottomSheetNavigator.Destination>(sheetNavigator, route, emptyMap()) {
    override fun instantiateDestination() = BottomSheetNavigator.Destination(sheetNavigator, content)
}

/** Adds a sheet destination whose route is the serializable type [T]. */
inline fun <reified T : Any> NavGraphBuilder.bottomSheet(
    noinline content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
) {
    destination(BottomSheetNavigatorDestinationBuilder(provider.getNavigator(BottomSheetNavigator::class.java), T::class, content))
}

/** material's ModalBottomSheetLayout, with the sheet showing what [bottomSheetNavigator] holds. */
@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    androidx.compose.material.ModalBottomSheetLayout(
        sheetContent = bottomSheetNavigator.sheetContent,
        modifier = modifier,
        sheetState = bottomSheetNavigator.sheetState,
        content = content
    )
}
