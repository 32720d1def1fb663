package th.co.jalnevia.bullvpn.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start under Robolectric, as a device runs it: the stub server from stubs/, then
 * BaseApplication and the launcher alias of the manifest, following each Activity the app starts.
 * It reads a script of steps (-Dapp.script=FILE) and after each step prints the screen's Activity
 * and texts and saves a PNG under target/start/. It is no test: Surefire runs it only by name.
 *
 * Steps, one a line (# starts a comment): tap TEXT-OR-ID, type ID-OR-HINT TEXT, back,
 * menu ID, wait [MS].
 */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>()
    private val out = File("target/start").apply { mkdirs() }
    private var shot = 0
    private val services = HashMap<Class<*>, org.robolectric.android.controller.ServiceController<out android.app.Service>>()

    private val top: Activity get() = stack.last().first.get()

    @Test
    fun run() {
        val script = System.getProperty("app.script") ?: return
        val domains = File("src/main/assets/domain.json").readText()
        val port = Regex("""127\.0\.0\.1:(\d+)""").find(domains)!!.groupValues[1].toInt()
        val server = stubs.StubServer.start(port)
        try {
            launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
            show("start")
            File(script).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
                val (verb, rest) = step.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> tap(rest)
                    "type" -> rest.split(Regex("\\s+"), 2).let { type(it[0], it.getOrElse(1) { "" }) }
                    "back" -> (top as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
                    "menu" -> shadowOf(top).clickMenuItem(id(rest))
                    "wait" -> settle(rest.toLongOrNull() ?: 3000)
                    else -> error("unknown step: $step")
                }
                settle(if (verb == "wait") 0 else 1500)
                show(step)
            }
        } finally {
            server.stop(0)
        }
    }

    /** Starts the activity an intent names (an activity-alias resolves to its target). */
    private fun launch(intent: Intent, caller: Intent?) {
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        stack.lastOrNull()?.first?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, intent).setup() to caller
    }

    /** Runs the main looper for a while, following started and finished activities. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName) launch(next, next) else println("(outside the app: $next)")
            }
            while (true) { // Robolectric starts no service by itself: the device's part, done here
                val next = shadowOf(app).nextStartedService ?: break
                val cls = Class.forName(next.component!!.className) as Class<android.app.Service>
                services.getOrPut(cls) { Robolectric.buildService(cls, next).create() }.withIntent(next).startCommand(0, 1)
            }
            while (true) {
                val next = shadowOf(app).nextStoppedService ?: break
                services.remove(Class.forName(next.component!!.className))?.destroy()
            }
            while (stack.size > 1 && top.isFinishing) {
                val (done, request) = stack.removeAt(stack.size - 1)
                val result = shadowOf(done.get())
                done.pause().stop().destroy()
                stack.last().first.restart().start().resume()
                // Only an activity started for a result takes one; receiveResult refuses the others.
                if (request != null) runCatching { shadowOf(top).receiveResult(request, result.resultCode, result.resultIntent) }
            }
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun viewById(name: String): View? =
        id(name).takeIf { it != 0 }?.let { id -> roots().firstNotNullOfOrNull { it.findViewById<View>(id) } }

    private fun roots(): List<View> =
        listOfNotNull(top.window.decorView, ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.window?.decorView)

    private fun views(v: View): Sequence<View> = sequence {
        if (v.isShown) yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(): Sequence<SemanticsNode> = roots().asSequence().flatMap(::views).filterIsInstance<RootForTest>()
        .flatMap { root -> sequence<SemanticsNode> { suspend fun SequenceScope<SemanticsNode>.walk(n: SemanticsNode) { yield(n); n.children.forEach { walk(it) } }; walk(root.semanticsOwner.unmergedRootSemanticsNode) } }

    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ")

    private fun tap(target: String) {
        val view = viewById(target) ?: roots().asSequence().flatMap(::views).filterIsInstance<TextView>().firstOrNull { it.text.toString().equals(target, true) }
        if (view != null) {
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
            return
        }
        val node = nodes().firstOrNull { text(it).equals(target, true) || text(it).contains(target, true) } ?: error("nothing shows \"$target\"")
        val clickable = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
            ?: error("\"$target\" is not clickable")
        clickable.action?.invoke()
    }

    private fun type(target: String, value: String) {
        val field = viewById(target) ?: roots().asSequence().flatMap(::views).filterIsInstance<EditText>().firstOrNull { it.hint?.toString().equals(target, true) }
        if (field is EditText) { field.setText(value); return }
        val node = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && (text(it).contains(target, true) ||
            generateSequence(it) { p -> p.parent }.any { p -> text(p).contains(target, true) }) }
            ?: nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    }

    /** Prints the screen's Activity and texts, and saves it as a PNG. */
    private fun show(step: String) {
        println("\n== ${++shot}. $step -> ${top.javaClass.simpleName}")
        roots().asSequence().flatMap(::views).filterIsInstance<TextView>()
            .map { it.text.toString().ifBlank { it.hint?.let { h -> "[$h]" } ?: "" } }.filter { it.isNotBlank() }.forEach { println("  $it") }
        nodes().map(::text).filter { it.isNotBlank() }.distinct().forEach { println("  $it") }
        val decor = top.window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File(out, "%02d-%s.png".format(shot, top.javaClass.simpleName)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
