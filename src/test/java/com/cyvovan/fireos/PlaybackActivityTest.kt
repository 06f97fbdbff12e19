/*
 * Checks that PlaybackActivity, given the static hlsUrl, creates a PlaybackVideoFragment whose
 * media player reaches STARTED on that URL once its video surface exists.
 */
package com.cyvovan.fireos

import com.cyvovan.fireos.activities.PlaybackActivity
import com.cyvovan.fireos.fragments.PlaybackVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest : ApiStubSupport() {
    @Test
    fun playsTheLiveStreamOncePrepared() {
        val url = stub.host + "/media/stream.m3u8"
        // The device's media player stand-in plays only what a test registers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(90_000, 100))
        var player: ShadowMediaPlayer? = null
        // Captures the shadow of the MediaPlayer that the fragment's MediaPlayerAdapter creates.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        // Set before the activity is built, because the fragment reads it in onCreate.
        PlaybackActivity.hlsUrl = url

        val activity = Robolectric.buildActivity(PlaybackActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PlaybackVideoFragment
        // As a device does, the video surface is created once the fragment shows it.
        val surface = shadowOf(fragment.surfaceView).fakeSurfaceHolder
        surface.callbacks.forEach { it.surfaceCreated(surface) }
        // STARTED follows from playWhenPrepared once the registered preparation delay of 100 ms
        // has passed on the main looper.
        waitUntil { player?.state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(url), player!!.dataSource)
    }
}
