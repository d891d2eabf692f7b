/*
 * Tests the category tab: three categories load from the test server, tapping one opens
 * CategoryActivity with its name and id, whose page holds 13 wallpapers all tagged with that one
 * category and opens a preview per item; a failed load shows a retry that reloads.
 */
package com.velmedex.cyp.lockpaper

import android.widget.TextView
import com.velmedex.cyp.lockpaper.act.CategoryActivity
import com.velmedex.cyp.lockpaper.fragment.CategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CategoryTest : AppTest() {
    @Test
    fun categoryOpensItsOwnWallpapers() {
        val rv = startMain(1).second.list()
        waitFor { rv.count() == 3 }
        assertEquals("动物", rv.holder(1).findViewById<TextView>(R.id.tvClassify).text)
        rv.click(1)
        // Robolectric records the started intent without starting it, so the test launches the
        // activity itself.
        val category = launch<CategoryActivity>(nextStarted())
        assertEquals("动物", category.title)
        val page = category.supportFragmentManager.fragments[0] as CategoryFragment
        waitFor { page.dataList.isNotEmpty() }
        assertEquals(13, page.dataList.size)
        assertTrue(page.dataList.all { it.cid == listOf("c1") })
        page.list().click(0)
        assertEquals(page.dataList[0].img, nextStarted().getStringExtra("img"))
    }

    @Test
    fun failedCategoriesShowErrorAndRetryReloads() {
        // The server is stopped before the page loads, so the first request fails.
        serverDown()
        val rv = startMain(1).second.list()
        waitFor { rv.findViewById<TextView>(R.id.tvRetry) != null }
        serverUp()
        rv.findViewById<TextView>(R.id.tvRetry).performClick()
        waitFor { rv.count() == 3 }
    }
}
