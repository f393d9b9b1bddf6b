/*
 * Fetches a media list from the configured server and exposes it to observers as LiveData. Each
 * fetchMedia call reads the settings once, requests the list, then merges images and videos and
 * publishes them shuffled.
 */
package com.velnotec.alphapricechecker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnotec.alphapricechecker.data.SettingsRepository
import com.velnotec.alphapricechecker.model.MediaItem
import com.velnotec.alphapricechecker.network.MediaApiClient

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ScreensaverViewModel(private val repository: SettingsRepository) : ViewModel() {

    private val _mediaList = MutableLiveData<List<MediaItem>>()
    val mediaList: LiveData<List<MediaItem>> = _mediaList

    fun fetchMedia() {
        viewModelScope.launch {
            // first() takes only the current configuration snapshot, so later setting changes need
            // another fetchMedia call.
            val config = repository.configurationFlow.first()
            // An empty server URL skips the request entirely, so mediaList keeps its previous
            // value, or none before any success.
            if (config.mediaServerUrl.isNotEmpty()) {
                try {
                    val apiService = MediaApiClient.getClient(config)
                    val response = apiService.getMediaList()
                    if (response.isSuccessful) {
                        // A successful response with a null body also leaves the list unchanged.
                        response.body()?.let { mediaResponse ->
                            val allMedia = mediaResponse.images + mediaResponse.videos
                            // Images and videos in random order
                            _mediaList.value = allMedia.shuffled()
                        }
                    }
                } catch (e: Exception) {
                    // Errors are ignored; the list stays unchanged
                }
            }
        }
    }
}
