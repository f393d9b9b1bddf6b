/*
 * Drives the settings through the screens: the PIN gate, its 20 s timeout, the filled form, and a
 * save that both the next scan and a relaunch use. The PIN starts as "1234", because
 * Device.configure saves an empty PIN, which keeps the stored default.
 */
package com.velnotec.alphapricechecker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val device = Device()

    private fun enterPin(pin: String) {
        device.type("et_pin", pin)
        device.tap("btn_acceder")
    }

    private fun settingsShown() = device.view("settings_layout")!!.isShown

    @Test
    fun onlyTheSavedPinOpensTheFilledForm() {
        device.configure("http://servidor:8080/")
        device.launch()
        device.tap("btn_settings")
        assertEquals(ConfigActivity::class.java, device.front.javaClass)
        enterPin("0000")
        assertEquals("PIN incorrecto", device.toast())
        assertFalse(settingsShown())
        enterPin("1234")
        assertTrue(settingsShown())
        assertEquals("http://servidor:8080/", device.text("et_endpoint"))
        // The scale prefix that Device.configure saves.
        assertEquals("20", device.text("et_balanza_prefix"))
    }

    @Test
    fun pinScreenClosesAfterTwentySecondsButTheFormStays() {
        device.launch()
        device.tap("btn_settings")
        // The PIN screen closes itself after 20 s, but once the form is open the same wait leaves
        // it up.
        device.wait(20.0)
        assertEquals("Tiempo de espera agotado", device.toast())
        assertEquals(MainActivity::class.java, device.front.javaClass)

        device.tap("btn_settings")
        enterPin("1234")
        device.wait(20.0)
        assertTrue(settingsShown())
    }

    @Test
    fun savedSettingsServeTheNextScanAndOutlastARestart() {
        val url = device.startServer()
        device.launch()
        device.tap("btn_settings")
        enterPin("1234")
        device.type("et_endpoint", url)
        device.type("et_empresa", "2")
        device.type("et_idle_color", "#2E7D32")
        device.type("et_new_pin", "9999")
        device.tap("btn_guardar")
        assertEquals(MainActivity::class.java, device.front.javaClass)
        device.scan("7591234567890")
        // PriceLookupTest gets 45.50 for this code with company 1. The stub matches products by
        // company, so 46.00 shows that the new company was used.
        assertEquals("Bs. 46.00", device.text("tv_price_bs"))

        // close destroys every activity while the preferences stay, so the relaunch reads back the
        // saved colour and PIN.
        device.close()
        device.launch()
        assertEquals(0xFF2E7D32.toInt(), device.background())
        device.tap("btn_settings")
        enterPin("1234")
        assertFalse(settingsShown())
        enterPin("9999")
        assertEquals(url, device.text("et_endpoint"))
    }
}
