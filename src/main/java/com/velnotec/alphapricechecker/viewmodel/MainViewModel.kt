/*
 * Looks up a scanned code. fetchProduct reads the settings current at that moment, splits off a
 * scale weight with parseBarcode and queries the price server with a client built from those
 * settings. It then publishes either the product with its parsed barcode or an error text. Because
 * the client is built per scan, a newly saved endpoint or company applies from the next scan on.
 * clearResults sets the result back to null.
 */
package com.velnotec.alphapricechecker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.data.SettingsRepository
import com.velnotec.alphapricechecker.model.ParsedBarcode
import com.velnotec.alphapricechecker.model.Product
import com.velnotec.alphapricechecker.network.ProductApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainViewModel(private val repository: SettingsRepository) : ViewModel() {

    val configState: LiveData<AppConfiguration> = repository.configurationFlow.asLiveData()

    private val _productResult = MutableLiveData<Pair<Product, ParsedBarcode>?>()
    val productResult: LiveData<Pair<Product, ParsedBarcode>?> = _productResult

    val errorMessage = MutableLiveData<String?>()

    fun fetchProduct(code: String) {
        viewModelScope.launch {
            val config = repository.configurationFlow.first()
            val barcode = parseBarcode(code, config)
            try {
                // A scale code sends only its product digits: "2012345012508" with prefix 20 and
                // lengths 5 and 5 asks for "12345".
                val response = ProductApiClient.getClient(config).getProduct(barcode.codp, config.empresaId)
                val product = response.body()
                when {
                    response.isSuccessful && product != null -> _productResult.value = product to barcode
                    // Only a 404 reads as an unknown product. Any other unsuccessful code, or a
                    // successful reply without a body, gets the connection text.
                    response.code() == 404 -> errorMessage.value = "Producto no encontrado"
                    else -> errorMessage.value = CONNECTION_ERROR
                }
            } catch (e: Exception) {
                // Also catches a refused connection and an endpoint that Retrofit rejects as a
                // base URL, since the client is built inside the try.
                errorMessage.value = CONNECTION_ERROR
            }
        }
    }

    fun clearResults() {
        _productResult.value = null
    }

    companion object {
        private const val CONNECTION_ERROR = "Error de conexión con el servidor"

        /**
         * A scale barcode is the prefix, balanzaCodpLen digits of product code, then
         * balanzaQuantityLen digits of weight: balanzaInt integer digits and balanzaDecimals
         * decimals. Any other code, or blank or non-numeric scale settings, give the code as it is.
         */
        fun parseBarcode(code: String, config: AppConfiguration): ParsedBarcode {
            val prefix = config.balanzaPrefix
            val codpLen = config.balanzaCodpLen.toIntOrNull()
            val quantityLen = config.balanzaQuantityLen.toIntOrNull()
            val intLen = config.balanzaInt.toIntOrNull()
            val decimals = config.balanzaDecimals.toIntOrNull()
            if (prefix.isEmpty() || codpLen == null || quantityLen == null || intLen == null || decimals == null ||
                !code.startsWith(prefix) || code.length < prefix.length + codpLen + quantityLen
            ) {
                return ParsedBarcode(code, null)
            }
            val codp = code.substring(prefix.length, prefix.length + codpLen)
            val quantity = code.substring(prefix.length + codpLen, prefix.length + codpLen + quantityLen)
            // With settings 20/5/5/2/3, the quantity "01250" becomes "01" + "." + "250", so cant
            // is 1.25. Digits after the prefix, code and weight are ignored. A non-numeric weight
            // gives a null cant but keeps codp.
            val cant = (quantity.take(intLen) + "." + quantity.drop(intLen).take(decimals)).toDoubleOrNull()
            return ParsedBarcode(codp, cant)
        }
    }
}
