/*
 * Wraps single calls to Android framework, Material Components and java.util APIs in static
 * methods of a stateless singleton, so callers can reach each API through one place. Each method
 * forwards its arguments unchanged and either returns the new object or returns nothing, so no
 * state is shared and call order does not matter.
 */
package coil3.size

import android.app.NotificationChannel
import android.content.res.loader.ResourcesLoader
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import dalvik.system.DelegateLastClassLoader
import java.util.Comparator
import java.util.PriorityQueue
import java.util.concurrent.CompletableFuture

/** Outlined calls to platform and library APIs newer than the minimum SDK level. */
object ApiModelOutline {
    /**
     * The bodies of noOp through noOp8 are empty, so calling them has no effect.
     */
    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun noOp2() {}

    @JvmStatic
    fun noOp3() {}

    @JvmStatic
    fun noOp4() {}

    @JvmStatic
    fun noOp5() {}

    @JvmStatic
    fun noOp6() {}

    @JvmStatic
    fun noOp7() {}

    @JvmStatic
    fun noOp8() {}

    /**
     * Passing true marks the app bar as a keyboard navigation cluster.
     */
    @JvmStatic
    fun setKeyboardNavigationCluster(appBarLayout: AppBarLayout, z: Boolean) {
        appBarLayout.setKeyboardNavigationCluster(z)
    }

    @JvmStatic
    fun setInPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        // The field is assigned directly, so a null colorSpace is stored as is.
        options.inPreferredColorSpace = colorSpace
    }

    @JvmStatic
    fun setStateDescription(materialButton: MaterialButton, charSequence: CharSequence?) {
        materialButton.setStateDescription(charSequence)
    }

    @JvmStatic
    fun createResourcesLoader(): ResourcesLoader {
        return ResourcesLoader()
    }

    @JvmStatic
    fun createNotificationChannel(str: String?, charSequence: CharSequence?, i: Int): NotificationChannel {
        // The int argument is passed as the channel's importance level.
        return NotificationChannel(str, charSequence, i)
    }

    @JvmStatic
    fun setOutlineAmbientShadowColor(bottomAppBar: BottomAppBar, i: Int) {
        // The int is an ARGB color.
        bottomAppBar.setOutlineAmbientShadowColor(i)
    }

    @JvmStatic
    fun <T> createCompletableFuture(): CompletableFuture<T> {
        // The future starts incomplete, and the caller must complete it.
        return CompletableFuture()
    }

    @JvmStatic
    fun setOutlineSpotShadowColor(bottomAppBar: BottomAppBar, i: Int) {
        bottomAppBar.setOutlineSpotShadowColor(i)
    }

    @JvmStatic
    fun <T> createPriorityQueue(comparator: Comparator<in T>?): PriorityQueue<T> {
        // With a null comparator, the queue orders elements by their natural ordering.
        return PriorityQueue(comparator)
    }

    @JvmStatic
    fun createDelegateLastClassLoader(str: String?, classLoader: ClassLoader?): DelegateLastClassLoader {
        // The string is the dex path and the loader is the parent.
        return DelegateLastClassLoader(str, classLoader)
    }
}
