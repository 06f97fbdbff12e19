/*
 * Shows PlaybackVideoFragment full screen in the content view, adding it only on first creation,
 * and holds an hlsUrl companion field that starts empty.
 */
package com.cyvovan.fireos.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyvovan.fireos.fragments.PlaybackVideoFragment

class PlaybackActivity: FragmentActivity() {
    companion object {
        var hlsUrl: String = ""
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PlaybackVideoFragment())
                .commit()
        }
    }
}
