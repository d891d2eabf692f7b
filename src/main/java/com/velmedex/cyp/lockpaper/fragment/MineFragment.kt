/*
 * Shows the user's saved wallpapers in a three-column grid, with an extra first cell that asks for
 * storage access. getLocalImage rebuilds the list from the files in imageSavePath, both on init
 * and whenever a NoticeAddPaper event arrives on the main thread. Tapping cell 0 requests
 * read-storage permission, and CheckPerConsumer handles the result; tapping any other cell opens
 * PreviewActivity with that file's path.
 */
package com.velmedex.cyp.lockpaper.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.battery.base.RecycleLazyFragment
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.act.PreviewActivity
import com.velmedex.cyp.lockpaper.domain.LocalImage
import com.velmedex.cyp.lockpaper.event.NoticeAddPaper
import com.velmedex.cyp.lockpaper.utils.imageSavePath
import com.velmedex.cyp.lockpaper.widget.TipsDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 我的壁纸
 */
class MineFragment : RecycleLazyFragment() {
    private var rxPerm: RxPermissions? = null
    private var images: MutableList<LocalImage> = mutableListOf()
    internal var tipsDialog: TipsDialog? = null
        get() {
            // Built on first read and reused after that; the message says storage permission is
            // needed and how to grant it, with cancel and grant buttons.
            if (field == null) field = TipsDialog.newInstance("访问手机图片需要获取存储权限，请点击去授权-应用权限-存储空间，修改为<允许>。", "取消", "去授权")
            return field
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeAddPaperEvent(event: NoticeAddPaper) {
        getLocalImage()
    }

    override fun initSth() {
        EventBus.getDefault().register(this)
        mAdapter?.setEnableLoadMore(false)
        rxPerm = RxPermissions(this)
        getLocalImage()
    }

    private fun getLocalImage() {
        images.clear()
        // A null-path entry keeps index 0 for the permission cell, so file entries start at
        // position 1.
        images.add(LocalImage(null))
        File(context?.imageSavePath()).listFiles().forEach {
            images.add(LocalImage(it.path))
        }
        mAdapter?.replaceData(images)
    }

    override fun getRecycleView(): RecyclerView = requireView().findViewById(R.id.rv)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position == 0) {
            checkPer()
            return
        }
        // The same path is passed as both image arguments, with true as the last flag.
        PreviewActivity.start(context!!, images.get(position).path, images.get(position).path, true)
    }

    @SuppressLint("CheckResult")
    private fun checkPer() {
        rxPerm?.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe(CheckPerConsumer(this))
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onLoadMoreRequested() {}

    override fun getAdapterItemLayout(): Int = R.layout.item_recommend
    override fun getLayoutRes(): Int = R.layout.fragment_recommend
    override fun getSpanCount(): Int = 3
}
