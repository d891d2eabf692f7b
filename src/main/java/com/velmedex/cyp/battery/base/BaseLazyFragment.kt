/*
 * Holds back subclass work until two flags are set: init marks the fragment prepared, and
 * setUserVisibleHint marks it visible. Whichever of the two comes second makes lazyLoad call
 * startDo.
 */
package com.velmedex.cyp.battery.base

abstract class BaseLazyFragment : BaseFragment() {

    private var isPrepared = false
    private var isVisibled = false

    //视图初始化完成时
    override fun init() {
        //代表准备好了
        isPrepared = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisibled = true
            onVisible()
        } else {
            isVisibled = false
            onInvisible()
        }
    }

    //当fragment可见时执行
    protected open fun onVisible() {
        lazyLoad()
    }

    /**
     * 这个不抽象  但是 如果你的fragment需要刷新数据 就实现它  不需要就不动
     */
    protected open fun onInvisible() {

    }


    //准备好且可见时只执行一次 startDo
    protected open fun lazyLoad() {
        if (!isPrepared || !isVisibled) return
        startDo()
        // Only isPrepared is cleared, so startDo runs once per init call; later visibility changes
        // fail the guard until init runs again.
        isPrepared = false
    }

    protected abstract fun startDo()
}
