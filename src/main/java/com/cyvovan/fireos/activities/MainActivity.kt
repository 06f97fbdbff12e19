/*
 * Stores the LiveStream passed under the "live_stream" extra in a companion field, where any code
 * can read it, before adding MainFragment. The fragment is added only on first creation, so a
 * recreated activity keeps its restored fragment.
 */
package com.cyvovan.fireos.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyvovan.fireos.R
import com.cyvovan.fireos.fragments.MainFragment
import com.cyvovan.fireos.models.LiveStream

/**
 * Loads [MainFragment].
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        liveStream = (intent.extras?.get("live_stream")) as LiveStream

        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.main_browse_fragment, MainFragment())
                .commitNow()
        }
    }
    companion object{
        lateinit  var liveStream: LiveStream
    }
}
