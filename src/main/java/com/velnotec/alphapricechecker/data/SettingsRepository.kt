/*
 * Keeps each AppConfiguration field as a string in the app's private "settings" preferences and
 * publishes them as a Flow. A collector first gets the current values, then a full re-read after
 * each preference change, and equal successive values are dropped. A save that changes several
 * keys notifies the listener once per key, but each read already sees every new value, so
 * collectors get the new settings once. apply() updates memory at once and writes to disk in the
 * background.
 */
package com.velnotec.alphapricechecker.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Keeps the configuration in SharedPreferences, so every instance reads the same settings and
 * they survive a restart.
 */
class SettingsRepository(context: Context) {

    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The saved configuration at once, then again after each save. */
    val configurationFlow: Flow<AppConfiguration> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(read()) }
        // Sent before the listener is registered, so a collector never waits for a change;
        // checkPin and fetchProduct take this value with first().
        trySend(read())
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the collector cancels, as first() does after its one value, then
        // unregisters the listener.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    /** An empty PIN keeps the saved one. */
    fun saveConfiguration(config: AppConfiguration) {
        // An empty config.pin is replaced by the stored pin, or "1234" if none was ever saved;
        // every other field overwrites what was there, blank or not.
        prefs.edit()
            .putString("endpoint", config.endpoint)
            .putString("empresaId", config.empresaId)
            .putString("pin", config.pin.ifEmpty { read().pin })
            .putString("mediaServerUrl", config.mediaServerUrl)
            .putString("idleBackgroundColor", config.idleBackgroundColor)
            .putString("companyLogoUrl", config.companyLogoUrl)
            .putString("balanzaPrefix", config.balanzaPrefix)
            .putString("balanzaCodpLen", config.balanzaCodpLen)
            .putString("balanzaQuantityLen", config.balanzaQuantityLen)
            .putString("balanzaInt", config.balanzaInt)
            .putString("balanzaDecimals", config.balanzaDecimals)
            .apply()
    }

    /**
     * Missing keys give "", except pin, which defaults to "1234", and idleBackgroundColor, which
     * defaults to "#00438F".
     */
    private fun read() = AppConfiguration(
        endpoint = get("endpoint"),
        empresaId = get("empresaId"),
        pin = get("pin", "1234"),
        mediaServerUrl = get("mediaServerUrl"),
        idleBackgroundColor = get("idleBackgroundColor", "#00438F"),
        companyLogoUrl = get("companyLogoUrl"),
        balanzaPrefix = get("balanzaPrefix"),
        balanzaCodpLen = get("balanzaCodpLen"),
        balanzaQuantityLen = get("balanzaQuantityLen"),
        balanzaInt = get("balanzaInt"),
        balanzaDecimals = get("balanzaDecimals")
    )

    private fun get(key: String, default: String = "") = prefs.getString(key, default) ?: default
}
