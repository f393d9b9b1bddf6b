/*
 * Runs a full-screen slideshow of the media list that ScreensaverViewModel fetches, and closes
 * when that list arrives null or empty. Images advance after a 10-second timer on the main-thread
 * handler. Videos advance when playback completes or fails. The shared mediaList and
 * currentMediaIndex track the playlist position. The activity closes on any tap or on the
 * close-screensaver broadcast, which is registered only while the activity is resumed.
 */
package com.velnotec.alphapricechecker

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velnotec.alphapricechecker.data.SettingsRepository
import com.velnotec.alphapricechecker.databinding.ActivityScreensaverBinding
import com.velnotec.alphapricechecker.model.MediaItem
import com.velnotec.alphapricechecker.viewmodel.ScreensaverViewModel
import com.velnotec.alphapricechecker.viewmodel.ScreensaverViewModelFactory
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class ScreensaverActivity : FragmentActivity() {

    private lateinit var binding: ActivityScreensaverBinding
    private lateinit var viewModel: ScreensaverViewModel
    /**
     * Main-thread handler that holds the image advance timer; playNextMedia and onPause remove all
     * of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mediaList: List<MediaItem> = emptyList()
    /**
     * Index of the next item to show, raised after each item and reset to 0 by the next call once
     * it reaches the list size.
     */
    private var currentMediaIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScreensaverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SettingsRepository(applicationContext).also {
            val factory = ScreensaverViewModelFactory(it)
            viewModel = ViewModelProvider(this, factory).get(ScreensaverViewModel::class.java)
        }

        binding.root.setOnClickListener { finish() }

        // A new non-empty list replaces the playlist without resetting the index, so playback
        // continues from the current position, or from 0 if the new list is shorter.
        viewModel.mediaList.observe(this) { 
            if (!it.isNullOrEmpty()) {
                mediaList = it
                playNextMedia()
            } else {
                finish()
            }
        }

        viewModel.fetchMedia()
    }

    private fun playNextMedia() {
        // Drops any pending image timer, so an early call from a video callback or a new list
        // cannot leave two timers running.
        handler.removeCallbacksAndMessages(null)
        if (mediaList.isEmpty()) return
        if (currentMediaIndex >= mediaList.size) {
            currentMediaIndex = 0
        }

        val mediaItem = mediaList[currentMediaIndex]
        // Reads the stored configuration again for every item, blocking the main thread until the
        // first value is emitted.
        val currentConfig = runBlocking { SettingsRepository(applicationContext).configurationFlow.first() }
        val baseUrl = if (currentConfig.mediaServerUrl.endsWith(".php")) {
            currentConfig.mediaServerUrl.substringBeforeLast('/') + '/'
        } else {
            if (currentConfig.mediaServerUrl.endsWith("/")) currentConfig.mediaServerUrl else "${currentConfig.mediaServerUrl}/"
        }
        // Only spaces are escaped, so "a b.jpg" becomes "a%20b.jpg".
        val mediaUrl = baseUrl + mediaItem.path.replace(" ", "%20")

        // Only paths ending in .mp4, in any letter case, play as video; every other path loads as
        // an image.
        if (mediaItem.path.endsWith(".mp4", ignoreCase = true)) {
            showVideo(mediaUrl)
        } else {
            showImage(mediaUrl)
            handler.postDelayed({ playNextMedia() }, 10000) // 10 segundos para imágenes
        }

        // The delayed call runs later, so it sees this raised index.
        currentMediaIndex++
    }

    private fun showImage(url: String) {
        binding.videoViewScreensaver.visibility = View.GONE
        binding.imageViewScreensaver.visibility = View.VISIBLE
        Glide.with(this).load(url).into(binding.imageViewScreensaver)
    }

    private fun showVideo(url: String) {
        binding.imageViewScreensaver.visibility = View.GONE
        binding.videoViewScreensaver.visibility = View.VISIBLE
        binding.videoViewScreensaver.setVideoURI(Uri.parse(url))
        binding.videoViewScreensaver.setOnCompletionListener {
            playNextMedia()
        }
        binding.videoViewScreensaver.setOnErrorListener { _, _, _ -> 
            playNextMedia()
            // Returning true marks the error as handled, and playback moves on to the next item.
            true 
        }
        binding.videoViewScreensaver.start()
    }

    private val closeReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
            if (intent?.action == "com.velnotec.pricechecker.ACTION_CLOSE_SCREENSAVER") {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so broadcasts reach the receiver only while
        // the activity is in the foreground.
        registerReceiver(closeReceiver, android.content.IntentFilter("com.velnotec.pricechecker.ACTION_CLOSE_SCREENSAVER"))
        // Restarts the image's advance timer that onPause removed.
        if (mediaList.isNotEmpty() && binding.imageViewScreensaver.visibility == View.VISIBLE) {
            handler.postDelayed({ playNextMedia() }, 10000)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(closeReceiver)
    }
}
