/*
 * Fetches the live stream from the API on launch. On a non-null body it passes the stream to
 * MainActivity and closes itself; otherwise it shows a connection toast and stays open.
 */
package com.cyvovan.fireos.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.cyvovan.fireos.R
import com.cyvovan.fireos.models.LiveStream
import com.cyvovan.fireos.network.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        getData()
    }

    private fun getData() {
        // The call runs asynchronously through enqueue, and Retrofit on Android delivers these
        // callbacks on the main thread, so the toast and activity start need no thread switch.
        ApiInterface.create().getLiveStream().enqueue(object : Callback<LiveStream?> {
            override fun onResponse(call: Call<LiveStream?>, response: Response<LiveStream?>) {
                if (response.body() != null) {
                    // Reassigns the activity's own intent property rather than using a local
                    // variable.
                    intent = Intent(applicationContext, MainActivity::class.java)
                    // MainActivity requires a non-null body. body() is null when the HTTP status
                    // is an error, which is handled below as a failure.
                    intent.putExtra("live_stream",response.body())
                    startActivity(intent)
                    finish()
                } else onFailure(call, HttpException(response))
            }

            // Shared by network errors and null bodies, so both show the same message.
            override fun onFailure(call: Call<LiveStream?>, t: Throwable) {
                Toast.makeText(
                    applicationContext,
                    "Please check internet connection!!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}
