/*
 * Checks how the word cards speak. A word with no recording goes through text-to-speech, counted
 * from its log lines. A word with an mp3 URL is streamed by a MediaPlayer, captured through
 * ShadowMediaPlayer's create listener. mp3() edits the server's word and registers the URL so the
 * shadow player can prepare it. The finally block clears happy's URL again.
 */
package cn.garberio.yiqibei

import android.media.MediaPlayer
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/** J13: hearing a word on its cards. */
class HearTest : CardTest() {

    /**
     * Speech is counted from the log tag's "开始播放" lines.
     */
    private fun spoken() = ShadowLog.getLogsForTag("kedaxunfei_yuyin").count { it.msg == "开始播放" }

    private fun mp3(head: String, url: String) = synchronized(server.state) {
        server.state.words.first { it.headWord == head }.mp3Url = url
        // Without registered media info the shadow player could not prepare this source; an empty
        // URL registers nothing.
        if (url.isNotEmpty()) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(60_000, 0))
    }

    @Test
    fun everyCardPlaysItsWord() {
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        userWithPlan()
        try {
            mp3("happy", server.baseUrl + "static/mp3/happy.mp3")
            val a = startCards(home().get())
            // apple has no recording: text-to-speech says it on every card.
            assertEquals(1, spoken())
            swipe(a)
            swipe(a)
            a.view<View>(R.id.btn_check).performClick()
            frames(a)
            // Four spoken: apple's first three cards plus the spelling card that the check button
            // opens.
            assertEquals(4, spoken())
            type(a, "apple")
            waitUntil { a.card().word().headWord == "happy" }
            frames(a)
            // happy's recording is streamed.
            assertEquals(1, players.size)
            assertEquals(DataSource.toDataSource(server.baseUrl + "static/mp3/happy.mp3"), shadowOf(players[0]).dataSource)
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players[0]).state)
            // happy is streamed, so the speech count does not grow.
            assertEquals(4, spoken())
            // The speaker icon asks the server for the address first.
            mp3("happy", server.baseUrl + "static/mp3/happy-2.mp3")
            // The URL was changed on the server only, so the new source proves the tap fetched the
            // address again.
            a.card().v<View>(R.id.iv_speech_large).performClick()
            waitUntil { shadowOf(players[0]).dataSource == DataSource.toDataSource(server.baseUrl + "static/mp3/happy-2.mp3") }
            frames(a)
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players[0]).state)
        } finally {
            mp3("happy", "")
        }
    }
}
