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
 * BaseApplication and the launcher alias of the manifest, driven by [AppDriver]. It reads a script
 * of steps (-Dapp.script=FILE) and after each step prints the screen's Activity and texts and saves
 * a PNG under target/start/. It is no test: Surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun run() {
        val script = System.getProperty("app.script") ?: return
        val server = AppDriver.startServer()
        try {
            val driver = AppDriver(print = true)
            driver.launch(driver.app.packageManager.getLaunchIntentForPackage(driver.app.packageName)!!)
            driver.show("start")
            File(script).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach(driver::step)
        } finally {
            stubs.StubServer.stop(server)
        }
    }
}

/**
 * Drives the app as a user does, following each Activity and service it starts. Steps, one a
 * line: tap TEXT-OR-ID, type ID-OR-HINT TEXT, back, menu ID, wait [MS], allow / deny (the
 * platform's last permission prompt), notification ACTION-OR-TITLE (sends the action, else taps the
 * notification), push NEWS-ID TITLE, launcher (the app's icon tapped again), shortcut LABEL (a
 * launcher shortcut by its short label), rotate (the top activity recreated, as a turn of the device does).
 */
@Suppress("UNCHECKED_CAST")
class AppDriver(private val print: Boolean = System.getProperty("app.print") != null) {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>()
    private val out = File("target/start").apply { mkdirs() }
    private var shot = 0
    private val services = HashMap<Class<*>, org.robolectric.android.controller.ServiceController<out android.app.Service>>()

    val top: Activity get() = stack.last().first.get()
    var outside: Intent? = null
        private set
    private var toasts = 0

    /** Runs one step, lets the app settle for [ms] (less for a short message) and, when printing, shows the screen. */
    fun step(step: String, ms: Long = 1500) {
        val (verb, rest) = step.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> tap(rest)
            "type" -> rest.split(Regex("\\s+"), 2).let { type(it[0], it.getOrElse(1) { "" }) }
            "back" -> (top as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
            "rotate" -> stack.last().first.recreate()
            "menu" -> shadowOf(top).clickMenuItem(id(rest))
            "wait" -> settle(rest.toLongOrNull() ?: 3000)
            "allow", "deny" -> answer(verb == "allow")
            "notification" -> notifications().let { all -> all.flatMap { it.actions.orEmpty().asList() }.firstOrNull { it.title.toString().equals(rest, true) }?.actionIntent
                ?: all.first { it.extras.getCharSequence("android.title").toString().equals(rest, true) }.contentIntent }.send()
            "launcher" -> launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            "shortcut" -> launch(shortcut(rest))
            "push" -> rest.split(Regex("\\s+"), 2).let { (id, title) -> push(id, title) }
            else -> error("unknown step: $step")
        }
        settle(if (verb == "wait") 0 else ms)
        if (print) show(step)
    }

    fun steps(vararg steps: String) = steps.forEach(::step)

    /** The app from its launcher icon, left to reach its first screen. */
    fun fromLauncher() = step("launcher", 3000)

    /** The landing screen after a first start, as on a device: the splash screen records the app's version. */
    fun landing() {
        fromLauncher()
        launch(Intent(app, th.co.jalnevia.bullvpn.ui.splash.LandingActivity::class.java))
    }

    /**
     * A user signed up on the stub server who, after a first start, logs in from the landing
     * screen and lands on Home, its tutorial closed.
     */
    fun logIn(server: com.sun.net.httpserver.HttpServer, user: String, paid: Boolean = false) {
        kotlinx.coroutines.runBlocking { th.co.jalnevia.bullvpn.usecase.UseCaseProvider.authenticationUseCase.register(user, "$user@example.com", "secret123") }
        if (paid) stubs.StubServer.of(server).setPaid(user, 30)
        landing()
        steps("tap Log in", "type edt_username $user", "type edt_password secret123", "tap btn_login", "wait 3000")
        if (paid) step("tap Maybe Later") // the add-device upsell that a paid plan gets first
        step("tap Notifications")
    }

    /** Starts the activity an intent names (an activity-alias resolves to its target). */
    fun launch(intent: Intent, caller: Intent? = null) {
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        stack.lastOrNull()?.first?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, intent).setup() to caller
    }

    /** Runs the main looper for a while, following started and finished activities. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        var last = System.currentTimeMillis()
        do { // the main looper's clock moves with the real one, for its delays and animations
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(maxOf(1, now - last)))
            last = now
            // a frame's draw, which moves scrolls and the drawer's slide along (computeScroll)
            stack.lastOrNull()?.first?.get()?.window?.decorView?.takeIf { it.width > 0 }?.let { v ->
                android.graphics.Picture().run { v.draw(beginRecording(v.width, v.height)); endRecording() }
            }
            // Robolectric hands the started activities back last first: launched in the order started, as startActivities' stack
            generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed().forEach { next ->
                if (next.component?.packageName == app.packageName) launch(next, next) else { outside = next; println("(outside the app: $next)") }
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

    /** Answers the platform's prompt: a runtime permission request, else the last outside activity (the VPN prompt). */
    private fun answer(allow: Boolean) {
        val request = shadowOf(top).lastRequestedPermission
        if (request != null && outside?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
            val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        } else outside?.let { shadowOf(top).receiveResult(it, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null) }
        outside = null
    }

    /**
     * The intent of the launcher shortcut whose short label is [label], as a launcher reads it: from the
     * shortcuts XML that the enabled launcher alias names in its android.app.shortcuts meta-data.
     */
    private fun shortcut(label: String): Intent {
        val alias = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!
        val xml = app.packageManager.getActivityInfo(alias, android.content.pm.PackageManager.GET_META_DATA).metaData
            ?.getInt("android.app.shortcuts")?.takeIf { it != 0 } ?: error("${alias.className} names no shortcuts")
        val parser = app.resources.getXml(xml)
        val android = "http://schemas.android.com/apk/res/android"
        var shown: String? = null
        var intent: Intent? = null
        while (parser.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == org.xmlpull.v1.XmlPullParser.END_TAG && parser.name == "shortcut" && shown.equals(label, true)) return intent!!
            if (parser.eventType != org.xmlpull.v1.XmlPullParser.START_TAG) continue
            when (parser.name) {
                "shortcut" -> { shown = app.getString(parser.getAttributeResourceValue(android, "shortcutShortLabel", 0)); intent = null }
                "intent" -> intent = Intent(parser.getAttributeValue(android, "action"))
                    .setClassName(parser.getAttributeValue(android, "targetPackage"), parser.getAttributeValue(android, "targetClass"))
                "extra" -> intent?.putExtra(parser.getAttributeValue(android, "name"), parser.getAttributeValue(android, "value"))
            }
        }
        error("no launcher shortcut shows \"$label\"")
    }

    /** A push as Firebase delivers it: a notification block showing [title], and the news id and title as data. */
    private fun push(id: String, title: String) {
        val message = com.google.firebase.messaging.RemoteMessage(android.os.Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("id", id); putString("title", title) })
        Robolectric.buildService(th.co.jalnevia.bullvpn.FirebaseMessagingManage::class.java).create().get().onMessageReceived(message)
    }

    fun notifications() =
        app.getSystemService(android.app.NotificationManager::class.java)!!.activeNotifications.map { it.notification }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** The text of the TextView with this id name. */
    fun text(id: String) = (viewById(id) as TextView).text.toString()

    fun viewById(name: String): View? =
        id(name).takeIf { it != 0 }?.let { id -> roots().firstNotNullOfOrNull { it.findViewById<View>(id) } }

    private fun roots(): List<View> =
        listOfNotNull(top.window.decorView, ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.window?.decorView)

    /** The shown views of a tree, [v] first. */
    fun views(v: View): Sequence<View> = sequence {
        if (v.isShown) yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun nodes(): Sequence<SemanticsNode> = roots().asSequence().flatMap(::views).filterIsInstance<RootForTest>()
        .flatMap { root -> sequence<SemanticsNode> { suspend fun SequenceScope<SemanticsNode>.walk(n: SemanticsNode) { yield(n); n.children.forEach { walk(it) } }; walk(root.semanticsOwner.unmergedRootSemanticsNode) } }

    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ")

    private fun tap(target: String) {
        // A view by id, else the topmost (last drawn) that shows TARGET, as a drawer's item over the screen
        val view = viewById(target) ?: roots().asSequence().flatMap(::views).lastOrNull {
            (it as? TextView)?.text?.toString().equals(target, true) || it.contentDescription?.toString().equals(target, true) }
        if (view != null) {
            // A finger's down and up at the centre, as a view that reads touches itself (ConnectLoader) needs
            val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
            listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
                val now = android.os.SystemClock.uptimeMillis()
                android.view.MotionEvent.obtain(now, now, action, target.width / 2f, target.height / 2f, 0).also { target.dispatchTouchEvent(it) }.recycle()
            }
            return
        }
        // The node that shows TARGET, the topmost (last drawn) of equal ones, as a sheet above a screen;
        // "[button]" the first clickable node that shows no text or description, such as a photo;
        // "[button] after TEXT" the first such node after the one showing TEXT or described so.
        fun described(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        val after = target.removePrefix("[button]").trim().removePrefix("after ")
        val node = nodes().lastOrNull { text(it).equals(target, true) || described(it).any { d -> d.equals(target, true) } }
            ?: nodes().firstOrNull { text(it).contains(target, true) }
            ?: nodes().dropWhile { after.isNotEmpty() && !text(it).equals(after, true) && described(it).none { d -> d.equals(after, true) } }
                .drop(if (after.isEmpty()) 0 else 1).firstOrNull {
                target.startsWith("[button]") && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    it.children.none { c -> text(c).isNotBlank() || described(c).isNotEmpty() } }
            ?: error("nothing shows \"$target\"")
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
    /** The texts the screen and its dialog show: views (a field's hint in brackets), then Compose nodes. */
    fun texts(): List<String> =
        roots().asSequence().flatMap(::views).filterIsInstance<TextView>()
            .map { it.text.toString().ifBlank { it.hint?.let { h -> "[$h]" } ?: "" } }.filter { it.isNotBlank() }.toList() +
            nodes().map(::text).filter { it.isNotBlank() }.distinct()

    fun show(step: String) {
        println("\n== ${++shot}. $step -> ${top.javaClass.simpleName}")
        texts().forEach { println("  $it") }
        notifications().forEach { with(it.extras) { println("  (notification) ${getCharSequence("android.title")}: ${getCharSequence("android.text")}") } }
        org.robolectric.shadows.ShadowToast.shownToastCount().takeIf { it > toasts }?.let { toasts = it; println("  (toast) ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}") }
        val decor = top.window.decorView
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File(out, "%02d-%s.png".format(shot, top.javaClass.simpleName)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    companion object {
        /**
         * What a device drops with the app's process, for the next test's Application to set up
         * again: the API client and UseCaseProvider that the first Application.onCreate built.
         */
        fun endProcess() {
            listOf(th.co.jalnevia.bullvpn.usecase.UseCaseProvider::class.java to "instance",
                th.co.jalnevia.bullvpn.api.HttpManager::class.java to "retrofitService").forEach { (cls, name) ->
                cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }

        /** The stub server on the port of assets/domain.json, the app's setting for its API. */
        fun startServer(): com.sun.net.httpserver.HttpServer {
            val domains = File("src/main/assets/domain.json").readText()
            return stubs.StubServer.start(Regex("""127\.0\.0\.1:(\d+)""").find(domains)!!.groupValues[1].toInt(), 18443)
        }
    }
}
