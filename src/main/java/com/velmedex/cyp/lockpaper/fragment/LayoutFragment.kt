/*
 * Shows ten fixed layout previews in a two-column grid; tapping one opens LayoutActivity with its
 * position as the "index" extra. The fragment stays registered on the default EventBus from
 * initSth until onDestroyView, and each LayoutChangeEvent redraws all items.
 */
package com.velmedex.cyp.lockpaper.fragment

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.battery.base.RecycleLazyFragment
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.act.LayoutActivity
import com.velmedex.cyp.lockpaper.event.LayoutChangeEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 壁纸样式列表
 */
class LayoutFragment : RecycleLazyFragment() {
    /**
     * Positions in this list are the indexes sent to LayoutActivity, so reordering it changes
     * which layout each tap picks.
     */
    private val imgs: MutableList<Int> = mutableListOf(
        R.mipmap.layout1, R.mipmap.layout2, R.mipmap.layout3, R.mipmap.layout4,
        R.mipmap.layout5, R.mipmap.layout6, R.mipmap.layout7, R.mipmap.layout8,
        R.mipmap.layout9, R.mipmap.layout10
    )

    /**
     * With no thread mode given, EventBus delivers this event on the thread that posted it.
     */
    @Subscribe
    fun onLayoutChangeEvent(event: LayoutChangeEvent) {
        mAdapter?.notifyDataSetChanged()
    }

    override fun getRecycleView(): RecyclerView = requireView().findViewById(R.id.rv)

    override fun initSth() {
        mAdapter?.setEnableLoadMore(false)
        mAdapter?.replaceData(imgs)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Left empty because load more is disabled in initSth.
     */
    override fun onLoadMoreRequested() {}

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        startActivity(Intent(context, LayoutActivity::class.java).putExtra("index", position))
    }

    override fun getLayoutRes(): Int = R.layout.fragment_recommend
    override fun getAdapterItemLayout(): Int = R.layout.item_layout
    override fun getSpanCount(): Int = 2
}
