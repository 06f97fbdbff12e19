/*
 * Plays one HLS stream, given by the "url" extra, in an ExoPlayer shown in a PlayerView, with
 * remote-key handling for a TV. The player is built in onStart and released in onStop.
 * releasePlayer saves the position and initPlayer seeks back to it, so a stop and restart resumes
 * where playback left off. A screen wake lock is taken alongside each player start and released on
 * stop. The fast-forward and rewind buttons seek by a step that grows on each press and resets
 * when the player reaches the ready state.
 */
package com.cyvovan.fireos.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import com.cyvovan.fireos.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Log

class PlayerActivity : Activity() {
    private var mPlayer: ExoPlayer? = null
    private lateinit var playerView: PlayerView
    private lateinit var exoFfwd: ImageButton
    private lateinit var exoRwd: ImageButton
    private var playbackPosition: Long = 0
    private var currentWindow = 0
    private var playWhenReady = true
    private lateinit var hlsUrl: String
    private var wakeLock: PowerManager.WakeLock? = null
    private var stepsIncrement: Long = 10000 //in milliseconds
    private var stepsDecrement: Long = 10000 //in milliseconds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        hlsUrl = intent.getStringExtra("url").toString()
        playerView = findViewById(R.id.playerView)

        playerView.apply {
            setShowNextButton(false)
            setShowPreviousButton(false)
        }
        exoFfwd = findViewById(com.google.android.exoplayer2.R.id.exo_ffwd)
        // Presses that land before the player is ready again jump further each time: from 30000 ms
        // the first press seeks to 40000, and a quick second press seeks to 60000 because the step
        // has grown to 20000.
        exoFfwd.setOnClickListener {
            mPlayer!!.seekTo(mPlayer!!.currentPosition.plus(stepsIncrement))
            stepsIncrement += 10000
        }

        exoRwd = findViewById(com.google.android.exoplayer2.ui.R.id.exo_rew)
        exoRwd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mPlayer!!.seekTo(mPlayer!!.currentPosition.minus(stepsDecrement))
                stepsDecrement += 10000
            }
        })
    }

    /**
     * Builds a fresh player, attaches it to the view and seeks to playbackPosition, which is 0 on
     * first start and the saved position after releasePlayer. prepare is called with resetPosition
     * false so that seek is kept.
     */
    private fun initPlayer() {
        mPlayer = ExoPlayer.Builder(this).build()
        playerView.player = mPlayer
        mPlayer!!.playWhenReady = true
        mPlayer!!.seekTo(playbackPosition)
        mPlayer!!.prepare(buildMediaSource(), false, false);
        mPlayer!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                Log.e("State", "Changed" + state)
                // Reaching READY, as after a seek has loaded, puts both seek steps back to 10000.
                if (Player.STATE_READY == state) {
                    stepsIncrement = 10000
                    stepsDecrement = 10000
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Toast.makeText(
                    applicationContext,
                    "Please try other videos.This video is not available",
                    Toast.LENGTH_SHORT
                ).show()
                // Any playback error closes the activity once the toast is shown.
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock =
            powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                "MyApp::MyWakelockTag"
            )
        // Acquired with no timeout, so it stays held until onStop releases it.
        wakeLock?.acquire()
        initPlayer()
    }

    override fun onResume() {
        super.onResume()

        // The null check keeps onResume, which follows onStart, from building a second player over
        // the one onStart just made.
        if (mPlayer == null) {
            initPlayer()
            wakeLock?.acquire()
        }
    }

    override fun onStop() {
        super.onStop()
        wakeLock?.release()
        // releasePlayer returns early when the back key has already cleared mPlayer.
        releasePlayer()
    }

    private fun releasePlayer() {
        if (mPlayer == null) {
            return
        }
        // Saves the position, window index and play-when-ready state before releasing, so the next
        // initPlayer can seek back to playbackPosition.
        mPlayer?.apply {
            // The this@ label assigns the activity's field from the player's property of the same
            // name.
            this@PlayerActivity.playWhenReady = this.playWhenReady
            playbackPosition = this.currentPosition
            currentWindow = this.currentWindowIndex
            this.release()
        }

        mPlayer = null
    }


    private fun buildMediaSource(): MediaSource {
        Log.e("hlsurl", hlsUrl)
        return HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(
            MediaItem.fromUri(
                hlsUrl
            )
        )
    }

    /**
     * The centre key and the four D-pad directions reveal the playback controls if they are
     * hidden. Back does the same, but when the controls are already visible it releases the player
     * and closes the activity. The method returns false in every case, so no key is reported as
     * consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                Log.e("RemoteKey", "DPAD_CENTER");
                if (!playerView.isControllerVisible) {
                    playerView.showController()
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                Log.e("RemoteKey", "DPAD_LEFT");
                if (!playerView.isControllerVisible) {
                    playerView.showController()
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (!playerView.isControllerVisible) {
                    playerView.showController()
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                Log.e("RemoteKey", "DPAD_RIGHT");
                if (!playerView.isControllerVisible) {
                    playerView.showController()
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                Log.e("RemoteKey", "DPAD_DOWN");
                if (!playerView.isControllerVisible) {
                    playerView.showController()
                }
            }
            KeyEvent.KEYCODE_ESCAPE -> {
                Log.e("RemoteKey", "DPAD_ESCAPE");
            }
            KeyEvent.KEYCODE_BACK -> {
                Log.e("RemoteKey", "DPAD_BACK");
                if (!playerView.isControllerVisible) {
                    playerView.showController()
                } else {
                    releasePlayer()
                    finish()
                }
            }
        }
        return false
    }
}
