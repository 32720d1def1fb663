/*
 * Inflates the layout of each listed view-binding class under Robolectric, so a layout that lacks
 * a view its binding looks up, or holds it as another type, fails the test. The inflater runs in a
 * Material Components theme so Material widgets can resolve their theme attributes. A Factory2 on
 * a cloned inflater replaces each FragmentContainerView with a bare container, and then each
 * binding's static inflate(LayoutInflater) is called by reflection and its root is checked.
 */
package th.co.jalnevia.bullvpn.databinding

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each layout holds every view, of the type, that its binding class looks up. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    // Not here: FragmentCountryItemBinding, left out of the build (iconics' views are not served).
    private val bindings = listOf(
        ActivityAccountBinding::class, ActivityContactBinding::class, ActivityCountryBinding::class,
        ActivityDashboardBinding::class, ActivityDisconnectBinding::class,
        ActivityDomainSettingsBinding::class, FragmentConnectButtonBinding::class,
        ActivityIpBinding::class, ActivityLandingBinding::class, ActivityLoginBinding::class,
        ActivityLogsBinding::class, ActivityRegisterBinding::class, ActivitySettingsBinding::class,
        ActivityShareBinding::class, ActivitySplashBinding::class, ActivityUpgradeBinding::class,
        DialogConfirmBinding::class, FragmentAccountBinding::class,
        FragmentAccountWidgetBinding::class, FragmentContactUsBinding::class,
        FragmentCountryBinding::class, FragmentCountryItemSubBinding::class,
        FragmentCountrySelectorBinding::class, FragmentDeviceManagementBinding::class,
        FragmentDomainSettingsBinding::class, FragmentIpBinding::class, FragmentLoginBinding::class,
        FragmentLogsBinding::class, FragmentMessageDialogBinding::class,
        FragmentProfileBinding::class, FragmentPromoCodeBinding::class,
        FragmentRegisterBinding::class, FragmentRegisterMessageBinding::class,
        FragmentSettingsInfoBinding::class, FragmentShareBinding::class,
        FragmentSplashBinding::class, FragmentSplashLoadingBinding::class,
        FragmentUpgradeBinding::class, FragmentVersionWidgetBinding::class,
        ItemProtocolOptionBinding::class, NavigationDrawerFooterBinding::class,
        NavigationDrawerHeaderBinding::class,
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        // The Material Components theme is applied here because Material widgets in these layouts
        // read theme attributes while they are inflated.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        // Outside a FragmentActivity a FragmentContainerView can't add the fragment that
        // android:name names, so the container alone stands in for it, with its id.
        val inflater = LayoutInflater.from(context).cloneInContext(context)
        // Cloning first gives this test its own inflater to set a factory on, and leaves the
        // context's shared inflater unchanged.
        inflater.factory2 = object : LayoutInflater.Factory2 {
            // The parent-aware overload ignores the parent and defers to the three-argument form,
            // so both entry points treat tags alike.
            override fun onCreateView(p: View?, name: String, ctx: Context, attrs: AttributeSet) =
                onCreateView(name, ctx, attrs)

            // Returning null for every other tag lets LayoutInflater build those views its usual
            // way; only the fragment container tag is intercepted.
            override fun onCreateView(name: String, ctx: Context, attrs: AttributeSet): View? =
                if (name != FragmentContainerView::class.java.name) null
                else FragmentContainerView(ctx).apply {
                    // The android:id attribute is read as a resource id, and View.NO_ID is used
                    // when it is absent. This keeps the binding's lookup of the container by id
                    // working even though no fragment is attached.
                    id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID)
                }
        }
        for (binding in bindings) {
            // Generated bindings expose a static inflate(LayoutInflater); getMethod throws
            // NoSuchMethodException if a listed class lacks it.
            val inflate = binding.java.getMethod("inflate", LayoutInflater::class.java)
            // A null receiver invokes the static method. A missing or mistyped view makes the
            // generated inflate throw, which reaches the test wrapped by the reflective call. The
            // simple name labels which binding failed.
            assertNotNull(binding.simpleName, (inflate.invoke(null, inflater) as ViewBinding).root)
        }
    }

    private companion object {
        /**
         * The android namespace is needed to read android:id from the raw attribute set in the
         * factory.
         */
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
