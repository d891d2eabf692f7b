/*
 * Tests the recommend tab against the test server: a page holds 18 wallpapers plus a footer row,
 * the first wallpaper's URL is saved, taps open a preview, paging recovers from a failure through
 * the footer and stops after 40 items, and a failed first load shows the error with a retry.
 */
package com.velmedex.cyp.lockpaper

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.velmedex.cyp.lockpaper.act.PreviewActivity
import com.velmedex.cyp.lockpaper.fragment.RecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RecommendTest : AppTest() {
    /**
     * The footer is the last row; its text is read only when the row's view is a TextView,
     * otherwise this gives null.
     */
    private fun footer(rv: RecyclerView) = (rv.holder(rv.count() - 1) as? TextView)?.text

    @Test
    fun firstPageSavesFirstUrlAndOpensPreview() {
        val rv = startMain(0).second.list()
        waitFor { rv.count() > 1 }
        // 18 wallpapers plus one footer row.
        assertEquals(18 + 1, rv.count())
        // "first_url" is the key saveFirstUrl writes in the "lockpaper" preferences file.
        assertTrue(app.getSharedPreferences("lockpaper", 0).getString("first_url", "")!!.endsWith("/pic/0.png"))
        rv.click(1)
        val preview = nextStarted()
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringExtra("wp")!!.endsWith("/pic/1.png"))
        assertTrue(preview.getStringExtra("img")!!.endsWith("/pic/1.png"))
    }

    @Test
    fun loadMoreFailsRetriesAndEndsAfterTheLastPage() {
        val page = startMain(0).second as RecommendFragment
        val rv = page.list()
        waitFor { rv.count() > 1 }
        serverDown()
        waitFor { footer(rv) == "加载失败，点击重试" }
        serverUp()
        // Position 18 is the footer showing the failure text; tapping it retries the next page.
        rv.click(18)
        waitFor { rv.count() == 36 + 1 }
        assertEquals("18", page.dataList[18].id)
        waitFor { footer(rv) == "没有更多了" }
        // 18 + 18 + 4 items make 40, then one footer row saying there is no more.
        assertEquals(40 + 1, rv.count())
    }

    @Test
    fun failedFirstPageShowsErrorAndRetryReloads() {
        serverDown()
        val rv = startMain(0).second.list()
        // Waits until the error view's message names the local server address.
        waitFor { rv.findViewById<TextView>(R.id.tvErrMsg)?.text?.contains("127.0.0.1") == true }
        serverUp()
        rv.findViewById<TextView>(R.id.tvRetry).performClick()
        waitFor { rv.count() == 18 + 1 }
    }
}
