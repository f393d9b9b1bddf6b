package com.velnotec.alphapricechecker

import PriceServer
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.sun.net.httpserver.HttpServer
import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.data.SettingsRepository
import com.velnotec.alphapricechecker.receivers.ScanReceiver
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.nio.file.Path
import java.time.Duration

/**
 * The device's part under Robolectric, for the tests and the host driver: it launches the app as
 * the launcher does, sends the scanner's broadcast, moves the clock on, brings a started activity
 * to the front and shows again the one beneath a finished one, and plays each video for
 * VIDEO_SECONDS, as the shadowed VideoView plays none.
 */
class Device : ExternalResource() {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var server: HttpServer? = null
    private var videoStart = -1L
    private var lastToast: Any? = null

    val front: Activity get() = stack.last().get()

    init {
        // Frames then come only as the clock moves on, which a scrolling (marquee) text would do.
        ShadowChoreographer.setPaused(true)
    }

    /** Starts the stand-in price server of stubs/ on a free port and gives its URL. */
    fun startServer(): String {
        server = PriceServer.start(0, Path.of("stubs/data"))
        return "http://127.0.0.1:${server!!.address.port}/"
    }

    /** Saves settings as the settings screen does, with the scale codes of the README. */
    fun configure(endpoint: String, mediaServerUrl: String = "", idleColor: String = "#00438F") {
        SettingsRepository(app).saveConfiguration(
            AppConfiguration(endpoint, "1", "", mediaServerUrl, idleColor, endpoint + "logo.png", "20", "5", "5", "2", "3")
        )
    }

    fun launch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        start(intent.setClassName(info.packageName, info.name))
        settle()
    }

    fun scan(code: String) {
        app.sendBroadcast(Intent(ScanReceiver.ACTION_SCAN).putExtra(ScanReceiver.EXTRA_BARCODE, code).setPackage(app.packageName))
        settle()
    }

    fun tap(id: String) {
        view(id)!!.performClick()
        settle()
    }

    /** The screen goes off and on again: the activity in front stops, then starts and resumes. */
    fun screenOffAndOn() {
        stack.last().pause().stop().restart().resume()
        settle()
    }

    fun type(id: String, text: String) {
        (view(id) as TextView).text = text
    }

    /** Moves the device clock on, running what falls due and letting network replies in. */
    fun wait(seconds: Double) {
        repeat((seconds * 10).toInt()) {
            step(100)
            Thread.sleep(10)
        }
        settle()
    }

    /**
     * Lets the device clock follow real time until no request of Retrofit's (its OkHttp thread is
     * named after the URL while it runs) nor picture of Glide's has been under way for three steps,
     * for 10 s at most.
     */
    fun settle() {
        val start = System.currentTimeMillis()
        var quiet = 0
        while (quiet < 3 && System.currentTimeMillis() - start < 10000) {
            step(20)
            Thread.sleep(20)
            val busy = Thread.getAllStackTraces().keys.any {
                it.name.startsWith("OkHttp http") || it.name.startsWith("glide-") && it.state == Thread.State.RUNNABLE
            }
            quiet = if (busy) 0 else quiet + 1
        }
    }

    fun view(id: String): View? = front.findViewById(app.resources.getIdentifier(id, "id", app.packageName))

    /** The text of a view, or null where it is not shown. */
    fun text(id: String) = (view(id) as? TextView)?.takeIf { it.isShown }?.text?.toString()

    fun background() = (root().background as? ColorDrawable)?.color

    /** The toast shown since the last call, if any. */
    fun toast(): String? {
        val toast = ShadowToast.getLatestToast()
        if (toast == null || toast === lastToast) return null
        lastToast = toast
        return ShadowToast.getTextOfLatestToast()
    }

    /** What the screen in front shows: the activity, its background, its texts by view id, a toast. */
    fun screen(): String {
        val lines = mutableListOf("[${front.javaClass.simpleName}] background " + (background()?.let { "#%06X".format(it and 0xFFFFFF) } ?: "-"))
        texts(root(), lines)
        toast()?.let { lines += "toast: $it" }
        return lines.joinToString("\n  ")
    }

    fun root(): View = front.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun texts(view: View, lines: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            lines += (if (view.id == View.NO_ID) "-" else app.resources.getResourceEntryName(view.id)) + ": " + view.text
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), lines)
    }

    private fun start(intent: Intent) {
        stack.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        stack += Robolectric.buildActivity(type, intent).setup()
        stack.getOrNull(stack.size - 2)?.stop()
    }

    private fun step(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                start(next)
            } else if (stack.size > 1 && front.isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().restart().resume()
            } else {
                break
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        playVideo()
    }

    private fun playVideo() {
        val video = findVideo(root())
        val shadow = video?.let { shadowOf(it) }
        if (shadow == null || !video.isShown || shadow.currentVideoState != ShadowVideoView.START) {
            videoStart = -1
        } else if (videoStart < 0) {
            videoStart = SystemClock.uptimeMillis()
        } else if (SystemClock.uptimeMillis() - videoStart >= VIDEO_SECONDS * 1000) {
            videoStart = -1
            shadow.onCompletionListener.onCompletion(null)
        }
    }

    private fun findVideo(view: View): VideoView? = when (view) {
        is VideoView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findVideo(view.getChildAt(it)) }
        else -> null
    }

    /** Closes every screen of the app, as a restart does. */
    fun close() {
        stack.lastOrNull()?.pause()?.stop()
        stack.forEach { it.destroy() }
        stack.clear()
    }

    override fun after() {
        close()
        Glide.tearDown()
        server?.stop(0)
    }

    companion object {
        const val VIDEO_SECONDS = 5
    }
}
