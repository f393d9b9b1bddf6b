/*
 * Drives a price-check screen that switches between an idle view and a product result view, both
 * inflated lazily from view stubs. A scanned code arrives through ScanReceiver's shared LiveData
 * and is passed to MainViewModel for lookup. The activity observes the product result or error and
 * shows it. Two main-thread handlers keep separate timers: one returns a shown result to idle
 * after ten seconds, the other opens ScreensaverActivity after a minute. onPause removes both
 * timers and onResume restarts them, so neither fires while another screen is in front.
 */
package com.velnotec.alphapricechecker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.data.SettingsRepository
import com.velnotec.alphapricechecker.databinding.ActivityMainBinding
import com.velnotec.alphapricechecker.model.ParsedBarcode
import com.velnotec.alphapricechecker.model.Product
import com.velnotec.alphapricechecker.receivers.ScanReceiver
import com.velnotec.alphapricechecker.viewmodel.MainViewModel
import com.velnotec.alphapricechecker.viewmodel.MainViewModelFactory
import com.bumptech.glide.Glide
import java.util.Locale

class MainActivity : FragmentActivity() {
    private lateinit var viewModel: MainViewModel
    /**
     * Holds only the result-to-idle timer, because resetToIdleViewAfterDelay and onPause clear
     * every callback on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from handler so that clearing all of handler's callbacks leaves a pending
     * screensaver start untouched.
     */
    private val screensaverHandler = Handler(Looper.getMainLooper())

    /**
     * Stored in a field because removeCallbacks matches this exact instance.
     */
    private val startScreensaverRunnable = Runnable {
        startActivity(Intent(this, ScreensaverActivity::class.java))
    }

    // Usamos ViewBinding para el layout principal
    private lateinit var binding: ActivityMainBinding

    // Referencias a las "views inflables"
    private var idleView: View? = null
    private var resultView: View? = null
    /**
     * Stays null until configState first emits, which is how the observer below tells the first
     * configuration from later ones.
     */
    private var currentConfig: AppConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider scoped to this activity returns the same MainViewModel after a
        // configuration change, and the factory is only used to build the first one.
        val factory = MainViewModelFactory(SettingsRepository(applicationContext))
        viewModel = ViewModelProvider(this, factory)[MainViewModel::class.java]

        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        findViewById<ImageButton>(R.id.btn_settings).setOnClickListener {
            startActivity(Intent(this, ConfigActivity::class.java))
        }
    }

    private fun setupObservers() {
        // Only the first emission shows the idle view; later ones just replace currentConfig, so a
        // new background colour appears on the next showIdleView.
        viewModel.configState.observe(this) { config ->
            // La primera configuración recibida muestra la vista de espera
            if (currentConfig == null) {
                currentConfig = config
                showIdleView()
            }
            currentConfig = config
        }

        // scannedData is shared through ScanReceiver, so it is reset to null after use; otherwise
        // a re-attached observer would fetch the same code again, and the null it emits is skipped
        // by the emptiness check.
        ScanReceiver.scannedData.observe(this) { scannedCode ->
            if (!scannedCode.isNullOrEmpty()) {
                // 1. Cancelamos cualquier salvapantallas que estuviera a punto de empezar.
                cancelScreensaverTimer()

                // 2. Ejecutamos la búsqueda del producto.
                viewModel.fetchProduct(scannedCode)

                // 3. Limpiamos el valor escaneado.
                ScanReceiver.scannedData.value = null
            }
        }

        // first is the Product and second the ParsedBarcode; a null pair is skipped.
        viewModel.productResult.observe(this) { resultPair ->
            if (resultPair != null) {
                showProductResultView(resultPair.first, resultPair.second)
                resetToIdleViewAfterDelay()
            }
        }

        viewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                // Cleared so the toast is not shown again when the observer re-attaches; the
                // resulting null emission fails the check above.
                viewModel.errorMessage.value = null
                resetToIdleViewAfterDelay()
            }
        }
    }

    private fun showIdleView() {
        if (resultView?.isVisible == true) {
            resultView?.visibility = View.GONE
        }

        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // only toggle visibility.
        if (idleView == null) {
            idleView = binding.viewStubIdle.inflate()
        }
        idleView?.visibility = View.VISIBLE


        // Color.parseColor throws on a malformed string, so a bad configured colour falls back to
        // the default.
        try {
            val bgColor = currentConfig?.idleBackgroundColor ?: "#00438F"
            binding.root.setBackgroundColor(Color.parseColor(bgColor))
        } catch (e: Exception) {
            binding.root.setBackgroundColor(Color.parseColor("#00438F")) // Fallback
        }

        // Iniciar el temporizador para el salvapantallas
        startScreensaverTimer()
    }

    private fun showProductResultView(product: Product, parsedBarcode: ParsedBarcode) {
        cancelScreensaverTimer()
        if (idleView?.isVisible == true) {
            idleView?.visibility = View.GONE
        }

        if (resultView == null) {
            resultView = binding.viewStubResult.inflate()
        }
        resultView?.visibility = View.VISIBLE
        binding.root.setBackgroundColor(Color.WHITE)

        resultView?.let { rv ->
            val priceBsView = rv.findViewById<TextView>(R.id.tv_price_bs)
            val priceUsdView = rv.findViewById<TextView>(R.id.tv_price_usd)
            val descriptionView = rv.findViewById<TextView>(R.id.tv_product_description)
            val productImage = rv.findViewById<ImageView>(R.id.iv_product_image)
            val companyLogo = rv.findViewById<ImageView>(R.id.iv_company_logo)

            // A positive cant multiplies the unit price, e.g. cant 2 and precioPrincipal 10 gives
            // 20. A null, zero or negative cant keeps the unit price.
            val precioPrincipal = parsedBarcode.cant?.takeIf { it > 0 }?.let { product.precioPrincipal * it } ?: product.precioPrincipal
            val precioSecundario = parsedBarcode.cant?.takeIf { it > 0 }?.let { product.precioSecundario * it } ?: product.precioSecundario
            // With cant 2 the text becomes the description followed by " x 2KG".
            val description = if (parsedBarcode.cant != null && parsedBarcode.cant > 0) {
                "${product.descripcion} x ${parsedBarcode.cant}KG"
            } else {
                product.descripcion
            }

            descriptionView.text = description
            descriptionView.isSelected = true
            // Locale.US forces a dot as the decimal separator whatever the device locale, e.g.
            // 20.0 shows as "Bs. 20.00".
            priceBsView.text = "Bs. %.2f".format(Locale.US, precioPrincipal)
            priceUsdView.text = "$ %.2f".format(Locale.US, precioSecundario)

            // URL de la imagen del producto en el endpoint configurado
            val imageUrl = currentConfig?.endpoint?.removeSuffix("/") + "/pkgs/alphaPriceCheckerDaemon/main/Image/" + parsedBarcode.codp
            Log.d("IMAGE_URL", "Cargando imagen desde: $imageUrl")

            // If the image fails to load, the not-found drawable is shown instead.
            Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_not_found)
                .into(productImage)

            Glide.with(this)
                .load(currentConfig?.companyLogoUrl)
                .placeholder(R.drawable.ic_image_placeholder)
                .into(companyLogo)
        }
    }

    private fun resetToIdleViewAfterDelay() {
        // Dropping any pending reset makes each new result or error get the full ten seconds.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // Results are cleared before the idle view returns.
            viewModel.clearResults()
            showIdleView()
        }, 10000) // 10 segundos para ver el resultado
    }

    // Funciones para el salvapantallas
    private fun startScreensaverTimer() {
        // Removing first ensures at most one screensaver start is pending.
        screensaverHandler.removeCallbacks(startScreensaverRunnable) // Limpia cualquier timer anterior
        screensaverHandler.postDelayed(startScreensaverRunnable, 60000) // Inicia en 1 minuto (60000 ms)
    }

    private fun cancelScreensaverTimer() {
        screensaverHandler.removeCallbacks(startScreensaverRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Al volver a esta pantalla, siempre iniciamos el temporizador
        startScreensaverTimer()
        // A result still shown gets back the return to idle that onPause removed.
        if (resultView?.isVisible == true) resetToIdleViewAfterDelay()
    }

    override fun onPause() {
        super.onPause()
        // Removes any pending return to idle; onResume posts it again if a result is still
        // visible.
        handler.removeCallbacksAndMessages(null)
        // Al salir de esta pantalla (para ir al Salvapantallas o a Config), cancelamos
        // cualquier temporizador para evitar que se dispare en otro contexto.
        cancelScreensaverTimer()
    }
}
