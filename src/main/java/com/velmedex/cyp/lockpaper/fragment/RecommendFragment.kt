/*
 * Loads pages of wallpapers from /v1/vertical/vertical into a three-column list and opens a
 * preview when an item is tapped. Each page is added both to the adapter and to dataList, so a
 * click position can be looked up in dataList. The first load (skip 0, first 1) saves the first
 * image URL and shows a retry view on error. Later pages come from load-more, use skipCount as the
 * offset and report complete, end or fail to the adapter. skipCount, mAdapter, disposable and
 * mLoadingDialog belong to RecycleLazyFragment.
 */
package com.velmedex.cyp.lockpaper.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.battery.base.LIMIT
import com.velmedex.cyp.battery.base.RecycleLazyFragment
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.act.PreviewActivity
import com.velmedex.cyp.lockpaper.domain.Vertical
import com.velmedex.cyp.lockpaper.domain.VerticalData
import com.velmedex.cyp.lockpaper.http.HttpManager
import com.velmedex.cyp.lockpaper.utils.saveFirstUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

class RecommendFragment : RecycleLazyFragment() {

    /**
     * Holds the same items in the same order as the adapter, so positions index straight into it.
     */
    var dataList = mutableListOf<VerticalData>()

    override fun initSth() {
        getData(0, 1)
    }


    /**
     * 获取数据
     */
    fun getData(skip: Int, first: Int) {
        disposable = (
                HttpManager.get("/v1/vertical/vertical")
                .params("limit", "$LIMIT")
                .params("adult", "false")
                .params("skip", "$skip")
                .params("first", "$first")
                .params("order", "new")
                .execute(object : ProgressDialogCallBack<Vertical>(mLoadingDialog, first == 1, false) {
                    override fun onSuccess(t: Vertical?) {
                        // The offset grows by LIMIT on each success, whatever the page size, so
                        // after two pages the next skip is 2 * LIMIT.
                        skipCount += LIMIT
                        mAdapter?.addData(t!!.vertical)
                        dataList.addAll(t!!.vertical)

                        // The first page returns before the load-more calls, so the adapter's
                        // load-more state is touched only by later pages.
                        if (first == 1) {
                            if (t.vertical.isNotEmpty()) {
                                context?.saveFirstUrl(t.vertical[0].img)
                            }
                            return
                        }

                        if (t.vertical.isNotEmpty()) {
                            mAdapter?.loadMoreComplete()
                        } else {
                            mAdapter?.loadMoreEnd()
                        }
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        // A failed later page lets the adapter offer a retry, while a failed first
                        // load swaps in an error view whose retry starts again from offset 0.
                        if (first != 1) {
                            mAdapter?.loadMoreFail()
                        } else {
                            showErrView(e.message) {
                                getData(0, 1)
                            }
                        }
                    }
                })
        )


    }

    override fun onLoadMoreRequested() {
        getData(skipCount, 0)
    }

    override fun getRecycleView(): RecyclerView {
        return requireView().findViewById(R.id.rv)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Depends on dataList and the adapter staying in step, since position comes from the
        // adapter.
        PreviewActivity.start(context!!, dataList[position].wp, dataList[position].img)
    }

    override fun getAdapterItemLayout(): Int {
        return R.layout.item_recommend
    }

    override fun getSpanCount(): Int {
        return 3
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recommend
    }

}
