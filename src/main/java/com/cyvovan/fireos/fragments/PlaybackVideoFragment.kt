/*
 * Plays the static PlaybackActivity.hlsUrl in a leanback video fragment. onCreate wires a
 * MediaPlayerAdapter to a transport-control glue hosted by this fragment, asks the glue to play
 * once the media is prepared, and only then sets the data source. onPause pauses through the same
 * glue.
 */
package com.cyvovan.fireos.fragments

import android.net.Uri
import android.os.Bundle
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.MediaPlayerAdapter
import androidx.leanback.media.PlaybackTransportControlGlue
import com.cyvovan.fireos.activities.PlaybackActivity

/**
 * Plays [PlaybackActivity.hlsUrl] with leanback's media player and transport controls.
 */
class PlaybackVideoFragment : VideoSupportFragment() {
    private lateinit var transportControlGlue: PlaybackTransportControlGlue<MediaPlayerAdapter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val playerAdapter = MediaPlayerAdapter(requireContext())
        transportControlGlue = PlaybackTransportControlGlue(requireContext(), playerAdapter).apply {
            host = VideoSupportFragmentGlueHost(this@PlaybackVideoFragment)
            // Registered before the data source is set, so playback starts when preparation
            // finishes.
            playWhenPrepared()
        }
        playerAdapter.setDataSource(Uri.parse(PlaybackActivity.hlsUrl))
    }

    override fun onPause() {
        super.onPause()
        transportControlGlue.pause()
    }
}
