/*
 * Builds the leanback browse screen and sends chosen cards to a player. onCreate adds the Live row
 * at once from MainActivity.liveStream. It then appends an empty row before each video request,
 * and that request's Retrofit callback fills the row later, so row order does not depend on which
 * answer comes first. A failed request shows a toast. Video cards hand their URL to PlayerActivity
 * as the "url" extra, while live cards hand theirs over through the static
 * PlaybackActivity.hlsUrl.
 */
package com.cyvovan.fireos.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import com.cyvovan.fireos.R
import com.cyvovan.fireos.activities.MainActivity
import com.cyvovan.fireos.activities.PlaybackActivity
import com.cyvovan.fireos.activities.PlayerActivity
import com.cyvovan.fireos.models.CategoryResponse
import com.cyvovan.fireos.models.LiveStreamData
import com.cyvovan.fireos.models.Video
import com.cyvovan.fireos.models.VideoResponse
import com.cyvovan.fireos.network.ApiInterface
import com.cyvovan.fireos.presenters.CardPresenter
import com.cyvovan.fireos.presenters.LiveCardPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Browse screen: the live streams handed over by the splash, all videos, then one row per category.
 */
class MainFragment : BrowseSupportFragment() {
    /**
     * Top-level adapter: each entry is a ListRow whose own adapter holds that row's cards.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    private val api = ApiInterface.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.browse_title)
        headersState = HEADERS_ENABLED
        adapter = rowsAdapter

        val liveStreams = ArrayObjectAdapter(LiveCardPresenter())
        // Reads MainActivity.liveStream directly, so it must be filled before this fragment is
        // created.
        liveStreams.addAll(0, MainActivity.liveStream.data)
        rowsAdapter.add(ListRow(HeaderItem("Live"), liveStreams))
        // Each row is added before its videos arrive, so the rows keep the categories' order.
        api.getAllVideos().enqueue(videosInto(addVideoRow("All videos")))
        api.getCategories().enqueue(object : Callback<CategoryResponse?> {
            override fun onResponse(call: Call<CategoryResponse?>, response: Response<CategoryResponse?>) {
                // Category rows are appended in the order the answer lists them; a response
                // without a body adds none and shows no toast.
                response.body()?.data?.forEach { category ->
                    api.getVideos(category.value).enqueue(videosInto(addVideoRow(category.name)))
                }
            }

            override fun onFailure(call: Call<CategoryResponse?>, t: Throwable) = showConnectionError()
        })

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Video) {
                startActivity(Intent(requireContext(), PlayerActivity::class.java).putExtra("url", item.hls))
            } else if (item is LiveStreamData && item.hlsUrl.isNotEmpty()) {
                // An offline stream has no URL and starts nothing.
                PlaybackActivity.hlsUrl = item.hlsUrl
                // hlsUrl is set before the start because PlaybackVideoFragment reads it in its
                // onCreate.
                startActivity(Intent(requireContext(), PlaybackActivity::class.java))
            }
        }
    }

    /**
     * Appends an empty row at the end and returns its card adapter for a later callback to fill.
     */
    private fun addVideoRow(name: String): ArrayObjectAdapter {
        val videos = ArrayObjectAdapter(CardPresenter())
        rowsAdapter.add(ListRow(HeaderItem(name), videos))
        return videos
    }

    private fun videosInto(videos: ArrayObjectAdapter) = object : Callback<VideoResponse?> {
        override fun onResponse(call: Call<VideoResponse?>, response: Response<VideoResponse?>) {
            // addAll at index 0 on the still-empty adapter keeps the server's order; a null body
            // leaves the row empty.
            response.body()?.let { videos.addAll(0, it.data) }
        }

        override fun onFailure(call: Call<VideoResponse?>, t: Throwable) = showConnectionError()
    }

    private fun showConnectionError() {
        // A callback can arrive after the fragment is detached; then there is no context and no
        // toast is shown.
        val context = context ?: return
        Toast.makeText(context.applicationContext, "Please check internet connection!!", Toast.LENGTH_SHORT).show()
    }
}
