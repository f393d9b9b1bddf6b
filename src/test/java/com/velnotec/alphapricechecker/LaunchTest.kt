/*
 * Checks a first launch with nothing saved: the launcher's activity is MainActivity, and it shows
 * the scan prompt and the settings button on the default idle colour.
 */
package com.velnotec.alphapricechecker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val device = Device()

    @Test
    fun launcherOpensTheIdleScreenOnTheIdleColour() {
        device.launch()
        assertEquals(MainActivity::class.java, device.front.javaClass)
        assertEquals("Escanee el código de barras del producto", device.text("tv_scan_prompt"))
        // This is the "#00438F" default with full alpha; the Long literal is converted to the Int
        // that a colour value uses.
        assertEquals(0xFF00438F.toInt(), device.background())
        assertTrue(device.view("btn_settings")!!.isShown)
    }
}
