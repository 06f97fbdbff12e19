package com.cyvovan.fireos

import android.content.Intent
import android.view.KeyEvent
import android.widget.ImageButton
import com.cyvovan.fireos.activities.PlayerActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest : ApiStubSupport() {
    private fun play(path: String): PlayerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("url", stub.host + path)
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    private val PlayerActivity.playerView get() = findViewById<PlayerView>(R.id.playerView)
    /**
     * Throws if the view has no player attached.
     */
    private val PlayerActivity.player get() = playerView.player!!

    @Test
    fun playsTheStream() {
        val activity = play("/media/stream.m3u8")
        waitUntil { activity.player.playbackState == Player.STATE_READY }
        assertTrue(stub.requests.containsAll(listOf("/media/stream.m3u8", "/media/stream0.ts")))
    }

    @Test
    fun seekStepsGrowUntilReady() {
        val activity = play("/media/stream.m3u8")
        val forward = activity.findViewById<ImageButton>(com.google.android.exoplayer2.R.id.exo_ffwd)
        val rewind = activity.findViewById<ImageButton>(com.google.android.exoplayer2.ui.R.id.exo_rew)
        val start = activity.player.currentPosition
        repeat(3) { forward.performClick() }
        // Before the player is ready, three presses move 60 000 ms in total and three rewinds
        // return exactly to the start; once it is ready, a single press moves 10 000 ms.
        assertEquals(start + 60_000, activity.player.currentPosition)
        repeat(3) { rewind.performClick() }
        assertEquals(start, activity.player.currentPosition)
        waitUntil { activity.player.playbackState == Player.STATE_READY }
        val ready = activity.player.currentPosition
        forward.performClick()
        assertEquals(ready + 10_000, activity.player.currentPosition)
    }

    @Test
    fun backShowsTheControlsThenCloses() {
        val activity = play("/media/stream.m3u8")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        activity.playerView.hideController()
        activity.dispatchKeyEvent(back)
        assertTrue(activity.playerView.isControllerVisible)
        assertFalse(activity.isFinishing)
        activity.dispatchKeyEvent(back)
        assertTrue(activity.isFinishing)
        // The second back closes the activity and leaves the player idle rather than playing.
        assertEquals(Player.STATE_IDLE, activity.player.playbackState)
    }

    @Test
    fun aMissingStreamToastsAndCloses() {
        val activity = play("/media/missing.m3u8")
        waitUntil { activity.isFinishing }
        assertEquals("Please try other videos.This video is not available", ShadowToast.getTextOfLatestToast())
    }
}
