/*
 * Scans against the stub PriceServer, configured through Device with company 1 and the scale
 * settings 20/5/5/2/3. It checks what the main screen shows for a plain code, a scale code, an
 * unknown code and an unreachable server. It then checks that each result or toast gives way to
 * the idle screen within 10 s.
 */
package com.velnotec.alphapricechecker

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class PriceLookupTest {
    @get:Rule
    val device = Device()

    /** The width of the picture shown: the server's fills its view, ic_image_not_found is 64 px. */
    private fun imageWidth(id: String) = ((device.view(id) as ImageView).drawable as BitmapDrawable).bitmap.width

    /**
     * Device.text gives null for a view that is not shown, so these lines assert that the price is
     * hidden and the prompt is shown again.
     */
    private fun assertIdleAfterTenSeconds() {
        device.wait(10.0)
        assertNull(device.text("tv_price_bs"))
        assertNotNull(device.text("tv_scan_prompt"))
    }

    @Test
    fun plainCodeShowsTheProductAndItsPictureThenTheIdleScreen() {
        device.configure(device.startServer())
        device.launch()
        device.scan("7591234567890")
        assertEquals("HARINA DE MAIZ 1KG", device.text("tv_product_description"))
        assertEquals("Bs. 45.50", device.text("tv_price_bs"))
        assertEquals("$ 1.25", device.text("tv_price_usd"))
        assertEquals(200, imageWidth("iv_product_image"))
        assertEquals(160, imageWidth("iv_company_logo"))
        assertIdleAfterTenSeconds()

        device.scan("7590000000017")
        assertEquals("Bs. 38.00", device.text("tv_price_bs"))
        // 64 px is ic_image_not_found, so the server has no picture for this code.
        assertEquals(64, imageWidth("iv_product_image"))
    }

    @Test
    fun scaleCodeShowsThePricesOfTheWeight() {
        device.configure(device.startServer())
        device.launch()
        // Read as prefix 20, product 12345 and weight 01.250, so the description gets " x 1.25KG".
        device.scan("2012345012508")
        assertEquals("QUESO BLANCO (POR KG) x 1.25KG", device.text("tv_product_description"))
        assertEquals("Bs. 375.00", device.text("tv_price_bs"))
        assertEquals("$ 10.25", device.text("tv_price_usd"))
        // The screen off and on again while the result shows still leaves it for 10 s only.
        device.screenOffAndOn()
        assertIdleAfterTenSeconds()
    }

    @Test
    fun unknownCodeOrSilentServerToastsThenTheIdleScreen() {
        device.configure(device.startServer())
        device.launch()
        device.scan("999")
        assertEquals("Producto no encontrado", device.toast())
        assertIdleAfterTenSeconds()

        // ServerSocket(0) takes a free port and closes it again, so nothing listens there and the
        // request fails. The new endpoint is used without relaunching, because each scan reads the
        // settings afresh.
        device.configure("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        device.scan("7591234567890")
        assertEquals("Error de conexión con el servidor", device.toast())
        assertIdleAfterTenSeconds()
    }
}
