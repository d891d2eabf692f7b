/*
 * Checks that the pager has five pages with the expected titles in order, and that page 0, shown
 * first, is a RecommendFragment.
 */
package com.velmedex.cyp.lockpaper

import android.support.v4.view.ViewPager
import com.velmedex.cyp.lockpaper.fragment.RecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun showsFiveTitledPages() {
        val (main, page) = startMain(0)
        val pager = main.get().findViewById<ViewPager>(R.id.vp).adapter!!
        val titles = (0 until pager.count).map { pager.getPageTitle(it) }
        println("MainActivity shows the pages $titles")
        assertEquals(listOf("推荐", "分类", "样式", "我的", "密码"), titles)
        assertTrue(page is RecommendFragment)
    }
}
