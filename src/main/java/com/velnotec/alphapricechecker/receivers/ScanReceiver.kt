package com.velnotec.alphapricechecker.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData

/**
 * Receives the scanner's broadcast (action ACTION_SCAN, the code in the string extra EXTRA_BARCODE),
 * hands the code to MainActivity and closes the screensaver.
 */
class ScanReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        scannedData.value = intent.getStringExtra(EXTRA_BARCODE)
        context.sendBroadcast(Intent("com.velnotec.pricechecker.ACTION_CLOSE_SCREENSAVER").setPackage(context.packageName))
    }

    companion object {
        const val ACTION_SCAN = "com.velnotec.alphapricechecker.SCAN"
        const val EXTRA_BARCODE = "barcode"
        val scannedData = MutableLiveData<String?>()
    }
}
