/*
 * A lazy version of the grid-list base fragment. The same dialog, RecyclerView, adapter and
 * spacing setup runs from startDo, so it happens only once the fragment is both prepared and
 * visible. After that, initSth lets the subclass start loading. Click and load-more callbacks go
 * to this fragment, and showErrView puts a retry view in the empty slot.
 */
package com.velmedex.cyp.battery.base

import android.app.ProgressDialog
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.velmedex.cyp.lockpaper.adapter.RecycleAdapter
import com.velmedex.cyp.lockpaper.utils.DensityUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daqo.wallpaper.R
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.subsciber.IProgressDialog

import io.reactivex.disposables.Disposable

const val LIMIT = 18

/**
 * 带recycleview 的，懒加载 fragment
 */
abstract class RecycleLazyFragment : BaseLazyFragment(),
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    var mAdapter: RecycleAdapter? = null
    var mLoadingDialog: IProgressDialog? = null
    var skipCount = 0//分页加载用到的跳过。。啦啦
    var disposable: Disposable? = null

    private var rv: RecyclerView? = null

    /**
     * Because this runs from startDo and not from init, a fragment that never becomes visible
     * never builds its list or calls initSth.
     */
    override fun startDo() {
        setupLoadingDialog()
        // The adapter must exist before initSth, since subclass loading code reads mAdapter.
        setupRv()
        initSth()
    }

    private fun setupLoadingDialog() {
        // A new ProgressDialog with a fixed message is made on every getDialog call.
        mLoadingDialog = object : IProgressDialog {
            override fun getDialog(): ProgressDialog {
                return ProgressDialog(context).apply { setMessage("请稍候...") }
            }
        }
    }

    private fun setupRv() {
        rv = getRecycleView()
        rv?.layoutManager = GridLayoutManager(context, getSpanCount())
        mAdapter = RecycleAdapter(getAdapterItemLayout())
        rv?.adapter = mAdapter

        mAdapter?.setOnItemClickListener(this)
        // The load-more listener is tied to the same RecyclerView; scrolling to the end calls
        // onLoadMoreRequested here.
        mAdapter?.setOnLoadMoreListener(this, getRecycleView())

        rv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // With a 10px gap and a span of 2, the left column gets 20/10 and the right column
            // gets 10/20; every item gets 20 at the bottom.
            val gap = DensityUtil.dip2px(5f).toInt()
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view) //获取 view 的位置
                // Side insets exist only for spans of 3 and 2; other spans leave left and right at
                // zero.
                if (getSpanCount() == 3) {
                    // A position of -1 (view detached from the adapter) gives -1 here, so no
                    // branch sets a side inset.
                    when (position % 3) {
                        0 -> {
                            outRect.left = gap * 2
                            outRect.right = gap
                        }
                        1 -> {
                            outRect.left = gap
                            outRect.right = gap
                        }
                        2 -> {
                            outRect.left = gap
                            outRect.right = gap * 2
                        }
                    }
                } else if (getSpanCount() == 2) {
                    when (position % 2) {
                        0 -> {
                            outRect.left = gap * 2
                            outRect.right = gap
                        }
                        1 -> {
                            outRect.left = gap
                            outRect.right = gap * 2
                        }
                    }
                }
                outRect.bottom = gap * 2
            }
        })
    }

    override fun onDestroyView() {
        // Stops the request the subclass saved, if one was set, before the view goes away.
        if (disposable != null)
            EasyHttp.cancelSubscription(disposable)
        super.onDestroyView()
    }

    abstract fun getSpanCount(): Int
    abstract fun getAdapterItemLayout(): Int
    abstract fun getRecycleView(): RecyclerView

    abstract fun initSth()

    fun showErrView(msg: String?, f: () -> Unit) {
        // The inflated view replaces the adapter's empty view and appears only while there is no
        // data. The retry label calls f, and msg may be null.
        val errView = layoutInflater.inflate(R.layout.net_err, null)
        errView.findViewById<TextView>(R.id.tvRetry).setOnClickListener { f() }
        errView.findViewById<TextView>(R.id.tvErrMsg).apply {
            text = msg
        }
        mAdapter?.setEmptyView(errView)
    }


}
