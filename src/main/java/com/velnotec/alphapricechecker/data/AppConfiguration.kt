/*
 * Settings read from the repository, including the media server base URL, the idle screen look and
 * the weighing-scale code fields.
 */
package com.velnotec.alphapricechecker.data

data class AppConfiguration(
    val endpoint: String,
    val empresaId: String,
    val pin: String,
    val mediaServerUrl: String,
    val idleBackgroundColor: String,
    val companyLogoUrl: String,
    // Configuracion de Balanza
    val balanzaPrefix: String,
    val balanzaCodpLen: String,
    val balanzaQuantityLen: String,
    val balanzaInt: String,
    val balanzaDecimals: String
)
