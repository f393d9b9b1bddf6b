/*
 * Gates the settings form behind the saved PIN and saves the form. checkPin reads the stored PIN
 * once with first(). A match sets showSettingsView to true, and nothing here sets it back. A
 * mismatch posts a toast text, which the screen clears with onToastShown, because LiveData hands
 * its last value again to each new observer.
 */
package com.velnotec.alphapricechecker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.data.SettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConfigViewModel(private val repository: SettingsRepository) : ViewModel() {

    private val _showSettingsView = MutableLiveData(false)
    val showSettingsView: LiveData<Boolean> = _showSettingsView

    val configState: LiveData<AppConfiguration> = repository.configurationFlow.asLiveData()

    private val _toastMessage = MutableLiveData<String?>()
    val toastMessage: LiveData<String?> = _toastMessage

    fun checkPin(pin: String) {
        viewModelScope.launch {
            // The stored PIN stays "1234" until a non-empty one is saved.
            if (pin == repository.configurationFlow.first().pin) {
                _showSettingsView.value = true
            } else {
                _toastMessage.value = "PIN incorrecto"
            }
        }
    }

    fun onToastShown() {
        _toastMessage.value = null
    }

    /** Saves at once, so the save lands even though the screen closes right after. */
    fun saveConfiguration(config: AppConfiguration) {
        repository.saveConfiguration(config)
    }
}
