package com.cyvovan.fireos

import android.content.Intent
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.leanback.widget.ListRow
import com.cyvovan.fireos.activities.MainActivity
import com.cyvovan.fireos.activities.PlaybackActivity
import com.cyvovan.fireos.activities.PlayerActivity
import com.cyvovan.fireos.fragments.MainFragment
import com.cyvovan.fireos.models.LiveStreamData
import com.cyvovan.fireos.models.Video
import com.cyvovan.fireos.network.ApiInterface
import com.cyvovan.fireos.presenters.LiveCardPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest : ApiStubSupport() {
    private val liveStream get() = ApiInterface.create().getLiveStream().execute().body()!!
    private val mainIntent get() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("live_stream", liveStream)

    private fun browse(): Pair<MainFragment, List<ListRow>> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as MainFragment
        val rows = { (0 until fragment.adapter.size()).map { fragment.adapter.get(it) as ListRow } }
        waitUntil { rows().size == 4 && rows().all { it.adapter.size() > 0 } }
        return fragment to rows()
    }

    private fun ListRow.items() = (0 until adapter.size()).map { adapter.get(it) }

    @Test
    fun showsTheLiveStreamsAndEachCategorysVideosNewestFirst() {
        val rows = browse().second
        assertEquals(listOf("Live", "All videos", "Music", "Sport"), rows.map { it.headerItem.name })
        assertEquals(listOf("u1", "u2", "u3"), rows[0].items().map { (it as LiveStreamData).userId })
        val videoIds = rows.drop(1).map { row -> row.items().map { (it as Video).videoId } }
        // Each category's list is the All videos order restricted to it: m2, m1, m3 appear in that
        // same order in the first list.
        assertEquals(listOf(listOf("s3", "m2", "s1", "m1", "m3", "s2"), listOf("m2", "m1", "m3"), listOf("s3", "s1", "s2")), videoIds)
    }

    @Test
    fun aFailedRequestToasts() {
        val intent = mainIntent
        stub.stop()
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals("Please check internet connection!!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun choosingACardStartsItsPlayer() {
        val (fragment, rows) = browse()
        val activity = fragment.requireActivity()
        // Calls the listener directly with null view holders, which MainFragment's listener does
        // not use.
        val choose = { row: ListRow, item: Any -> fragment.onItemViewClickedListener.onItemClicked(null, item, null, row) }

        val video = rows[2].items()[0] as Video
        choose(rows[2], video)
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(video.hls, player.getStringExtra("url"))

        val (online, offline) = rows[0].items().map { it as LiveStreamData }
        // Cleared so that the last check proves the online click set the URL. Robolectric's
        // nextStartedActivity also removes what it returns, so the offline check sees only new
        // starts.
        PlaybackActivity.hlsUrl = ""
        choose(rows[0], offline)
        assertNull(shadowOf(activity).nextStartedActivity)
        choose(rows[0], online)
        assertEquals(PlaybackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(online.hlsUrl, PlaybackActivity.hlsUrl)
    }

    @Test
    fun liveCardsShowTheOfflineReplayOrOnlinePicture() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_CyvoVan)
        val presenter = LiveCardPresenter()
        val (online, offline, replay) = liveStream.data
        // Bound in an order unlike the data's, and each is waited on before the next, so the
        // recorded picture requests follow the binding order.
        for ((stream, picture) in listOf(offline to "offline", replay to "replay", online to "online")) {
            presenter.onBindViewHolder(presenter.onCreateViewHolder(FrameLayout(context)), stream)
            waitUntil { "/media/$picture.png" in stub.requests }
        }
        assertEquals(listOf("offline", "replay", "online"), stub.requests.filter { it.endsWith(".png") }.map { it.substringAfterLast("/").removeSuffix(".png") })
    }
}
