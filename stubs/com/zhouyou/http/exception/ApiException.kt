// Stand-in for RxEasyHttp's ApiException: a failed request or a reply with a non-zero code.
package com.zhouyou.http.exception

class ApiException(message: String?, val code: Int) : Exception(message)
