/*
 * Shows every wallpaper category in a two-column grid from one request, with no paging. initSth
 * turns load more off and fetches the categories; success fills the adapter and dataList in the
 * same order, and a tap opens CategoryActivity with the tapped category's name and id. A failed
 * request shows the error view, whose retry repeats the same request.
 */
package com.velmedex.cyp.lockpaper.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.battery.base.RecycleLazyFragment
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.act.CategoryActivity
import com.velmedex.cyp.lockpaper.domain.Category
import com.velmedex.cyp.lockpaper.domain.CategoryData
import com.velmedex.cyp.lockpaper.http.HttpManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

/**
 * 分类的壁纸列表
 */
class ClassifyFragment : RecycleLazyFragment() {
    /**
     * Kept in the same order as the adapter data, so a clicked position maps to its category.
     */
    private var dataList: MutableList<CategoryData> = mutableListOf()

    override fun initSth() {
        mAdapter?.setEnableLoadMore(false)
        getClassify()
    }

    private fun getClassify() {
        disposable = (
            HttpManager.get("/v1/vertical/category")
                .execute(
                    object : ProgressDialogCallBack<Category>(mLoadingDialog) {
                        override fun onSuccess(t: Category?) {
                            // A null response makes the !! throw here.
                            mAdapter?.replaceData(t!!.category)
                            dataList.addAll(t!!.category)
                        }

                        override fun onError(e: ApiException) {
                            super.onError(e)
                            showErrView(e.message) {
                                getClassify()
                            }
                        }
                    })
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        CategoryActivity.start(context!!, dataList[position].name, dataList[position].id)
    }

    override fun getRecycleView(): RecyclerView = requireView().findViewById(R.id.rv)
    override fun getAdapterItemLayout(): Int = R.layout.item_classify
    override fun getLayoutRes(): Int = R.layout.fragment_recommend
    override fun getSpanCount(): Int = 2
    /**
     * Left empty because load more is disabled in initSth.
     */
    override fun onLoadMoreRequested() {}
}
