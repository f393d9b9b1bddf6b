/*
 * Runs a PIN-protected settings screen that swaps between a PIN entry layout and a settings form,
 * depending on what the view model's showSettingsView emits. Button clicks pass the typed PIN or a
 * full AppConfiguration to the view model. The form and toast messages are driven by LiveData
 * observers. A 20-second main-thread timer closes the screen if it stays on the PIN layout. The
 * timer is started on resume, cancelled on pause and cancelled as soon as settings are shown.
 */
package com.velnotec.alphapricechecker

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.data.SettingsRepository
import com.velnotec.alphapricechecker.databinding.ActivityConfigBinding
import com.velnotec.alphapricechecker.viewmodel.ConfigViewModel
import com.velnotec.alphapricechecker.viewmodel.ConfigViewModelFactory

class ConfigActivity : FragmentActivity() {

    private lateinit var viewModel: ConfigViewModel
    private lateinit var binding: ActivityConfigBinding

    // Timeout handling
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * The same Runnable instance is posted and removed, so removeCallbacks can find and drop it.
     */
    private val timeoutRunnable = Runnable {
        Toast.makeText(this, "Tiempo de espera agotado", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize ViewModel
        val repository = SettingsRepository(applicationContext)
        val factory = ConfigViewModelFactory(repository)
        // The factory is needed because the view model takes a repository, and the provider
        // returns the same instance across activity recreation.
        viewModel = ViewModelProvider(this, factory)[ConfigViewModel::class.java]

        setupListeners()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Start timeout timer only when PIN screen is visible
        if (binding.pinLayout.visibility == View.VISIBLE) {
            startTimeout()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling on every pause means each resume posts one fresh 20-second window rather than
        // stacking callbacks, and finish never fires while the activity is backgrounded.
        cancelTimeout()
    }

    private fun setupListeners() {
        binding.btnAcceder.setOnClickListener {
            val pin = binding.etPin.text.toString()
            // Nothing here switches layouts; the screen changes only when showSettingsView emits.
            viewModel.checkPin(pin)
        }

        binding.btnGuardar.setOnClickListener {
            // Every value goes in as raw text, including the balanza lengths. The configState
            // observer never fills etNewPin, so the pin field holds only what was typed here.
            val newConfig = AppConfiguration(
                endpoint = binding.etEndpoint.text.toString(),
                empresaId = binding.etEmpresa.text.toString(),
                pin = binding.etNewPin.text.toString(),
                mediaServerUrl = binding.etMediaServer.text.toString(),
                idleBackgroundColor = binding.etIdleColor.text.toString(),
                companyLogoUrl = binding.etLogoUrl.text.toString(),
                balanzaPrefix = binding.etBalanzaPrefix.text.toString(),
                balanzaCodpLen = binding.etBalanzaCodpLen.text.toString(),
                balanzaQuantityLen = binding.etBalanzaQuantityLen.text.toString(),
                balanzaInt = binding.etBalanzaInt.text.toString(),
                balanzaDecimals = binding.etBalanzaDecimals.text.toString()
            )
            viewModel.saveConfiguration(newConfig)
            // The activity closes right after the save call, without waiting for any result.
            finish()
        }
    }

    private fun setupObservers() {
        viewModel.showSettingsView.observe(this) { showSettings ->
            binding.pinLayout.visibility = if (showSettings) View.GONE else View.VISIBLE
            binding.settingsLayout.visibility = if (showSettings) View.VISIBLE else View.GONE
            
            // A false value does not restart the timer; only onResume does.
            if (showSettings) {
                cancelTimeout()
            }
        }

        viewModel.configState.observe(this) { config ->
            config?.let {
                binding.etEndpoint.setText(it.endpoint)
                binding.etEmpresa.setText(it.empresaId)
                binding.etMediaServer.setText(it.mediaServerUrl)
                binding.etIdleColor.setText(it.idleBackgroundColor)
                binding.etLogoUrl.setText(it.companyLogoUrl)
                binding.etBalanzaPrefix.setText(it.balanzaPrefix)
                binding.etBalanzaCodpLen.setText(it.balanzaCodpLen)
                binding.etBalanzaQuantityLen.setText(it.balanzaQuantityLen)
                binding.etBalanzaInt.setText(it.balanzaInt)
                binding.etBalanzaDecimals.setText(it.balanzaDecimals)
            }
        }

        viewModel.toastMessage.observe(this) { message ->
            message?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                // Called only after a non-null message has been displayed.
                viewModel.onToastShown()
            }
        }
    }

    private fun startTimeout() {
        // The delay is 20000 ms, which is 20 seconds.
        timeoutHandler.postDelayed(timeoutRunnable, 20000)
    }

    private fun cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }
}
