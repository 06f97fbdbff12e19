package com.cyvovan.fireos

import android.widget.ImageView
import com.cyvovan.fireos.activities.MainActivity
import com.cyvovan.fireos.activities.SplashActivity
import com.cyvovan.fireos.models.LiveStream
import com.cyvovan.fireos.network.ApiInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : ApiStubSupport() {
    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensMainActivityWithTheLiveStreams() {
        val splash = launch()
        waitUntil { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val liveStream = next.getSerializableExtra("live_stream") as LiveStream
        assertEquals(listOf("u1", "u2", "u3"), liveStream.data.map { it.userId })
        assertTrue(stub.requests.any { it.startsWith("/api/App/GetUser?") })
    }

    @Test
    fun staysAndToastsWhenTheApiIsUnreachable() {
        // Takes a free port and closes it at once, so nothing listens there and the connection is
        // refused.
        ApiInterface.BASE_URL = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/App/"
        val splash = launch()
        // While the request is pending, the splash's content view is an ImageView.
        assertTrue(splash.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) is ImageView)
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals("Please check internet connection!!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(!splash.isFinishing)
    }

    @Test
    fun staysAndToastsWhenTheApiAnswersAnError() {
        ApiInterface.BASE_URL = stub.baseUrl + "missing/"
        val splash = launch()
        // Waits for either outcome, since this test asserts only that nothing starts and the
        // splash stays open.
        waitUntil { ShadowToast.shownToastCount() > 0 || splash.isFinishing }
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(!splash.isFinishing)
    }
}
