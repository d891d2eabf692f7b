/*
 * Tests saving: a server picture saved from PreviewActivity ends up as 5.png in the wallpaper
 * folder, appears in the mine list and opens without a save button; with the server down the save
 * fails and no file is written.
 */
package com.velmedex.cyp.lockpaper

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.velmedex.cyp.lockpaper.act.PreviewActivity
import com.velmedex.cyp.lockpaper.http.HttpManager
import com.velmedex.cyp.lockpaper.utils.imageSavePath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class PreviewTest : AppTest() {
    private fun preview(from: Activity): PreviewActivity {
        // wp and img both point at the same server picture, so display and save use one URL.
        val url = HttpManager.baseUrl + "/pic/5.png"
        PreviewActivity.start(from, url, url)
        return launch(nextStarted())
    }

    @Test
    fun savedWallpaperShowsInMineAndOpensLocally() {
        val (main, mine) = startMain(3)
        assertEquals(1, mine.list().count())
        val preview = preview(main.get())
        // Waits for Glide to put the image in place before saving.
        waitFor { preview.findViewById<ImageView>(R.id.img).drawable != null }
        preview.tap(R.id.btn)
        waitFor { toast == "保存成功" }
        assertEquals(listOf("5.png"), File(app.imageSavePath()).list()!!.toList())
        assertEquals(2, mine.list().count())
        mine.list().click(1)
        val local = launch<PreviewActivity>(nextStarted())
        assertEquals(View.GONE, local.findViewById<View>(R.id.btn).visibility)
    }

    @Test
    fun failedDownloadSavesNothing() {
        val (main, _) = startMain(3)
        // The server stops after MainActivity has started but before the tap, so only the download
        // fails.
        serverDown()
        preview(main.get()).tap(R.id.btn)
        waitFor { toast == "保存失败" }
        assertTrue(File(app.imageSavePath()).list()!!.isEmpty())
    }
}
