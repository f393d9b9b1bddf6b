package com.velnotec.alphapricechecker

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.widget.ImageView
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensaverTest {
    @get:Rule
    val device = Device()

    /** Launches the app on the stand-in server and its media, waits a minute idle and gives the URL. */
    private fun idleAMinuteWithTheMediaOfStubs(): String {
        val url = device.startServer()
        device.configure(url, url + "media/lista.php")
        device.launch()
        device.wait(60.0)
        return url
    }

    /** The video's URL while it plays, else the size of the image shown. */
    private fun shown(): String {
        val video = device.view("video_view_screensaver") as VideoView
        val image = (device.view("image_view_screensaver") as ImageView).drawable as BitmapDrawable?
        return if (video.isShown) shadowOf(video).videoURIString else "${image?.bitmap?.width}x${image?.bitmap?.height}"
    }

    @Test
    fun afterAMinuteIdleTheMediaPlayInTurnUntilATapOrAScan() {
        val url = idleAMinuteWithTheMediaOfStubs()
        assertEquals(ScreensaverActivity::class.java, device.front.javaClass)

        // Each item in turn, timed from one change to the next: the images (320x240, and 240x320
        // fitted to the screen as 320x427) for 10 s, the video for 5 s, in one order again and again.
        val changes = mutableListOf<Pair<String, Long>>()
        repeat(150) {
            device.wait(0.5)
            val shown = shown()
            if (changes.lastOrNull()?.first != shown) changes += shown to SystemClock.uptimeMillis()
        }
        val items = changes.zipWithNext { (shown, start), (_, end) -> shown to end - start }.drop(1)
        val order = items.map { it.first }
        assertEquals(setOf("320x240", "320x427", url + "media/promo.mp4"), order.take(3).toSet())
        assertEquals(order.take(3), order.drop(3).take(3))
        items.forEach { (shown, millis) -> assertEquals(if (shown.endsWith(".mp4")) 5000.0 else 10000.0, millis.toDouble(), 800.0) }
        device.tap("screensaver_container")
        assertEquals(MainActivity::class.java, device.front.javaClass)

        device.wait(60.0)
        device.scan("7591234567890")
        assertEquals(MainActivity::class.java, device.front.javaClass)
        assertEquals("Bs. 45.50", device.text("tv_price_bs"))
    }

    @Test
    fun anImageStillGivesWayAfterTheScreenTurnsOffAndOn() {
        idleAMinuteWithTheMediaOfStubs()
        while (shown().endsWith(".mp4")) device.wait(0.5)
        val image = shown()
        device.screenOffAndOn()
        device.wait(10.5)
        assertNotEquals(image, shown())
    }

    @Test
    fun anEmptyListClosesTheScreensaver() {
        val url = device.startServer()
        device.configure(url, url + "vacio/")
        device.launch()
        device.wait(60.0)
        assertEquals(MainActivity::class.java, device.front.javaClass)
        assertNotNull(device.text("tv_scan_prompt"))
    }
}
