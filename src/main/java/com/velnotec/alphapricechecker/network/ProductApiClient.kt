/*
 * Builds a Retrofit client with Gson, based on the endpoint with one trailing slash, that asks the
 * price server for one product by code and company.
 */
package com.velnotec.alphapricechecker.network

import com.velnotec.alphapricechecker.data.AppConfiguration
import com.velnotec.alphapricechecker.model.Product
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApiService {
    /**
     * With no leading slash, the path resolves below the endpoint's own path: codp 123 and empresa
     * 1 ask for Product/123?empresa=1 under it.
     */
    @GET("pkgs/alphaPriceCheckerDaemon/main/Product/{codp}")
    suspend fun getProduct(@Path("codp") codp: String, @Query("empresa") empresa: String): Response<Product>
}

object ProductApiClient {
    /** Asks the configured price server, beside the product pictures it serves. */
    fun getClient(config: AppConfiguration): ProductApiService =
        Retrofit.Builder()
            .baseUrl(config.endpoint.removeSuffix("/") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProductApiService::class.java)
}
