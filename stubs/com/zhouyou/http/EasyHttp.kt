// Stand-in for RxEasyHttp's EasyHttp: cancels a running request.
package com.zhouyou.http

import io.reactivex.disposables.Disposable

object EasyHttp {
    fun cancelSubscription(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }
}
