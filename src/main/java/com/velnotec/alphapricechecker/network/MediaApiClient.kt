/*
 * Fetches the screensaver's media list as JSON via Retrofit and Gson; getClient fixes the request
 * URL once, and the returned service always requests exactly that URL.
 */
package com.velnotec.alphapricechecker.network

import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.model.MediaListResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface MediaApiService {
    suspend fun getMediaList(): Response<MediaListResponse>
}

private interface MediaListApi {
    @GET
    suspend fun getMediaList(@Url url: String): Response<MediaListResponse>
}

object MediaApiClient {
    /**
     * A media-server URL ending in ".php" is the list script; any other URL is the media folder,
     * which answers the list itself.
     */
    fun getClient(config: AppConfiguration): MediaApiService {
        // A folder URL ends in one slash: ".../media" and ".../media/" both give ".../media/".
        val url = config.mediaServerUrl.let { if (it.endsWith(".php")) it else it.removeSuffix("/") + "/" }
        // The base, which Retrofit requires to end in '/', is the URL up to its last slash; @Url
        // then fetches the full URL.
        val api = Retrofit.Builder()
            .baseUrl(url.substringBeforeLast('/') + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MediaListApi::class.java)
        return object : MediaApiService {
            override suspend fun getMediaList() = api.getMediaList(url)
        }
    }
}
