package com.velnotec.alphapricechecker.model

/** One image or video of the screensaver, its path relative to the media folder. */
data class MediaItem(val path: String)

/** The media server's list. */
data class MediaListResponse(val images: List<MediaItem>, val videos: List<MediaItem>)
