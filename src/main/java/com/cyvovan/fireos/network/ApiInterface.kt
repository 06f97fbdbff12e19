/*
 * Declares the Retrofit endpoints for videos, categories and the live stream, and builds a client
 * for them. create() joins BASE_URL with each @GET path, and Gson turns the JSON reply into the
 * model types. Each method returns a Call that the caller must execute or enqueue before any
 * request is sent.
 */
package com.cyvovan.fireos.network

import com.cyvovan.fireos.models.CategoryResponse
import com.cyvovan.fireos.models.LiveStream
import com.cyvovan.fireos.models.VideoResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {

    //-----------GET ALL VIDEOS---------------------
    @GET("videos?app=YOUR_APP_ID&sort=date&dir=desc&category=livestream--&client=hls")
    fun getAllVideos(): Call< VideoResponse >

    //-----------GET VIDEOS PER CATEGORY---------------------
    @GET("videos?app=YOUR_APP_ID&sort=date&dir=desc&client=hls&")
    fun getVideos(@Query("category") category: String): Call<VideoResponse>

    //-----------GET CATEGORIES---------------------
    @GET("Categories?app=YOUR_APP_ID&section=videos&filter=livestream&client=hls")
    fun getCategories(): Call< CategoryResponse >

    //-----------GET LIVE STREAM---------------------
    @GET("GetUser?appId=YOUR_APP_ID&client=hls")
    fun getLiveStream(): Call< LiveStream>

    companion object {
        // BASE_URL is a var read only when create() runs, so set it before calling create();
        // Retrofit requires it to end with a slash.
        var BASE_URL = "https://api.example/api/App/"

        fun create() : ApiInterface {
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .build()
            return retrofit.create(ApiInterface::class.java)
        }
    }
}
