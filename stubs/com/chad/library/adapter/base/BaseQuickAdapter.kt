// Stand-in for BaseRecyclerViewAdapterHelper 2.x: binding, item clicks, the empty view and load-more.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(viewId: Int): T = itemView.findViewById(viewId)

    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }
}

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<K>() {
    interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    }

    interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    protected lateinit var mContext: Context
    private val data = mutableListOf<T>()
    private var emptyView: View? = null
    private var itemClickListener: OnItemClickListener? = null
    private var loadMoreListener: RequestLoadMoreListener? = null
    private var loadMoreEnabled = true
    private var loadMoreState = IDLE

    protected abstract fun convert(holder: K?, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * The recyclerView argument is ignored here, while the library keeps it as the adapter's
     * RecyclerView when none is set yet.
     */
    fun setOnLoadMoreListener(listener: RequestLoadMoreListener?, recyclerView: RecyclerView?) {
        loadMoreListener = listener
    }

    fun setEnableLoadMore(enable: Boolean) {
        loadMoreEnabled = enable
        notifyDataSetChanged()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        notifyDataSetChanged()
    }

    /**
     * Every append here refreshes the whole list with notifyDataSetChanged, where the library
     * notifies only the inserted range.
     */
    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun replaceData(newData: Collection<T>) {
        data.clear()
        addData(newData)
    }

    fun loadMoreComplete() = setLoadMoreState(IDLE)
    /**
     * Takes no gone flag, unlike the library's loadMoreEnd(gone), so the end footer always stays
     * shown.
     */
    fun loadMoreEnd() = setLoadMoreState(END)
    fun loadMoreFail() = setLoadMoreState(FAIL)

    private fun setLoadMoreState(state: Int) {
        loadMoreState = state
        if (hasFooter()) notifyItemChanged(data.size)
    }

    private fun hasFooter() = loadMoreEnabled && loadMoreListener != null && data.isNotEmpty()

    override fun getItemCount() = when {
        data.isEmpty() -> if (emptyView != null) 1 else 0
        hasFooter() -> data.size + 1
        else -> data.size
    }

    override fun getItemViewType(position: Int) = when {
        data.isEmpty() -> EMPTY
        position == data.size -> FOOTER
        else -> ITEM
    }

    // The empty view and the load-more footer take a whole row of a grid.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (getItemViewType(position) == ITEM) 1 else manager.spanCount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = when (viewType) {
            ITEM -> LayoutInflater.from(mContext).inflate(layoutResId, parent, false)
            EMPTY -> FrameLayout(mContext)
            else -> TextView(mContext).apply { gravity = Gravity.CENTER; setPadding(0, 30, 0, 30) }
        }
        if (viewType != ITEM) view.layoutParams = RecyclerView.LayoutParams(-1, if (viewType == EMPTY) -1 else -2)
        @Suppress("UNCHECKED_CAST")
        val holder = BaseViewHolder(view) as K
        view.setOnClickListener {
            when (viewType) {
                ITEM -> itemClickListener?.onItemClick(this, it, holder.adapterPosition)
                FOOTER -> if (loadMoreState == FAIL) {
                    requestMore()
                    notifyItemChanged(data.size)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        when (holder.itemViewType) {
            ITEM -> convert(holder, data[position])
            EMPTY -> (holder.itemView as ViewGroup).run {
                removeAllViews()
                emptyView?.let { (it.parent as? ViewGroup)?.removeView(it); addView(it) }
            }
            else -> {
                // Load-more fires only when the footer is bound while idle, with no preload
                // distance to set, unlike the library's setPreLoadNumber.
                if (loadMoreState == IDLE) requestMore()
                (holder.itemView as TextView).text = when (loadMoreState) {
                    FAIL -> "加载失败，点击重试"
                    END -> "没有更多了"
                    else -> "加载中..."
                }
            }
        }
    }

    private fun requestMore() {
        loadMoreState = LOADING
        loadMoreListener?.onLoadMoreRequested()
    }

    private companion object {
        const val ITEM = 0; const val EMPTY = 1; const val FOOTER = 2
        const val IDLE = 0; const val LOADING = 1; const val FAIL = 2; const val END = 3
    }
}
