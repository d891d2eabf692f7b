// Stand-in for RxEasyHttp's ApiResult: the reply's code, message and payload.
package com.zhouyou.http.model

open class ApiResult<T> {
    var code = 0
    var msg: String? = null
    private var data: T? = null

    open fun getData(): T? = data
}
