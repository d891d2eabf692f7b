/*
 * Main screen: a ViewPager of five pages whose titles come from titles and whose fragments getItem
 * builds by position, in the same order. getCount follows titles.size, so adding a page needs both
 * a new title and a new getItem branch.
 */
package com.velmedex.cyp.lockpaper.act

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.fragment.ClassifyFragment
import com.velmedex.cyp.lockpaper.fragment.LayoutFragment
import com.velmedex.cyp.lockpaper.fragment.MineFragment
import com.velmedex.cyp.lockpaper.fragment.PwdFragment
import com.velmedex.cyp.lockpaper.fragment.RecommendFragment

class MainActivity : FragmentActivity() {
    private val titles = arrayOf("推荐", "分类", "样式", "我的", "密码")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val pager = findViewById<ViewPager>(R.id.vp)
        // All pages keep their views: a rebuilt list would restart from the page's old skipCount.
        pager.offscreenPageLimit = titles.size - 1
        // FragmentPagerAdapter calls setUserVisibleHint, which the lazy pages wait for.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // The adapter calls getItem only when it has no fragment for that position yet; every
            // position from 4 up falls through to PwdFragment.
            override fun getItem(position: Int) = when (position) {
                0 -> RecommendFragment()
                1 -> ClassifyFragment()
                2 -> LayoutFragment()
                3 -> MineFragment()
                else -> PwdFragment()
            }

            override fun getCount() = titles.size
            override fun getPageTitle(position: Int) = titles[position]
        }
    }
}
