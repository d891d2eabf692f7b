/*
 * Lists one category's wallpapers in a three-column grid, fetched page by page. instanceWithId
 * puts the category id in the arguments, initSth reads it and loads the first page, and each
 * load-more request asks for the next page from skipCount. Each page goes both to the adapter and
 * to dataList in the same order, so a clicked position finds its entry.
 */
package com.velmedex.cyp.lockpaper.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.battery.base.LIMIT
import com.velmedex.cyp.battery.base.RecycleFragment
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.act.PreviewActivity
import com.velmedex.cyp.lockpaper.domain.Vertical
import com.velmedex.cyp.lockpaper.domain.VerticalData
import com.velmedex.cyp.lockpaper.http.HttpManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

/**
 * 分类下的壁纸列表
 */
class CategoryFragment : RecycleFragment() {
    /**
     * Read from the "cate_id" argument in initSth; if it is absent, the string template writes
     * "null" into the request path.
     */
    private var cateId: String? = null
    val dataList: MutableList<VerticalData> = mutableListOf()

    /**
     * The first parameter is 1 for the initial load and 0 for paging, and it decides whether the
     * progress dialog shows and how results are reported; skip runs 0, LIMIT, 2×LIMIT as pages
     * arrive.
     */
    private fun getData(skip: Int, first: Int) {
        disposable = (
            HttpManager.get("/v1/vertical/category/${cateId}/vertical")
                .params("limit", "$LIMIT")
                .params("adult", "false")
                .params("skip", skip.toString())
                .params("first", first.toString())
                .params("order", "new")
                .execute(object : ProgressDialogCallBack<Vertical>(mLoadingDialog, first == 1, false) {
                    override fun onSuccess(t: Vertical?) {
                        // The offset grows by LIMIT on each success, whatever the number of items
                        // returned.
                        skipCount += LIMIT
                        mAdapter?.addData(t!!.vertical)
                        dataList.addAll(t!!.vertical)
                        // Load-more state is only set for later pages: a non-empty page allows
                        // another request, and an empty one ends paging.
                        if (first == 1) return
                        if (t.vertical.isNotEmpty()) mAdapter?.loadMoreComplete()
                        else mAdapter?.loadMoreEnd()
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        // A failed later page marks load more as failed; a failed first page shows
                        // the error view, whose retry starts again from offset 0.
                        if (first != 1) mAdapter?.loadMoreFail()
                        else showErrView(e.message) {
                            getData(0, 1)
                        }
                    }
                })
        )
    }

    override fun getRecycleView(): RecyclerView = requireView().findViewById(R.id.rv)

    override fun initSth() {
        cateId = arguments?.getString("cate_id")
        getData(0, 1)
    }

    override fun onLoadMoreRequested() {
        getData(skipCount, 0)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position indexes dataList, so it must stay aligned with the adapter data.
        PreviewActivity.start(context!!, dataList[position].wp, dataList[position].img)
    }


    companion object {
        fun instanceWithId(cateId: String?): CategoryFragment {
            val fragment = CategoryFragment()
            val bundle = Bundle()
            bundle.putString("cate_id", cateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAdapterItemLayout(): Int = R.layout.item_recommend
    override fun getLayoutRes(): Int = R.layout.fragment_recommend
    override fun getSpanCount(): Int = 3
}
