/*
 * Calls parseBarcode directly, with no device. The config has prefix 20, a 5-digit code and a
 * 5-digit weight of 2 integer and 3 decimal digits, and each case changes one field.
 */
package com.velnotec.alphapricechecker

import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.model.ParsedBarcode
import com.velnotec.alphapricechecker.viewmodel.MainViewModel.Companion.parseBarcode
import org.junit.Assert.assertEquals
import org.junit.Test

/** Codes that are read as plain codes, though the scale is configured or almost. */
class ScaleBarcodeTest {
    private fun config(prefix: String = "20", codpLen: String = "5", intLen: String = "2") =
        AppConfiguration("", "", "", "", "", "", prefix, codpLen, "5", intLen, "3")

    @Test
    fun otherPrefixIsAPlainCode() {
        // Prefix 21 is not 20.
        assertEquals(ParsedBarcode("2112345012508", null), parseBarcode("2112345012508", config()))
    }

    @Test
    fun codeShorterThanPrefixCodeAndWeightIsAPlainCode() {
        // Nine digits, fewer than 2 + 5 + 5 = 12.
        assertEquals(ParsedBarcode("201234501", null), parseBarcode("201234501", config()))
    }

    @Test
    fun blankOrNonNumericScaleSettingsReadPlainCodes() {
        assertEquals(ParsedBarcode("2012345012508", null), parseBarcode("2012345012508", config(prefix = "")))
        assertEquals(ParsedBarcode("2012345012508", null), parseBarcode("2012345012508", config(codpLen = "")))
        // "dos" fails toIntOrNull just as "" does.
        assertEquals(ParsedBarcode("2012345012508", null), parseBarcode("2012345012508", config(intLen = "dos")))
    }
}
