/*
 * Builds GET requests by appending path to baseUrl, which App sets at startup; reading it before
 * that throws.
 */
package com.velmedex.cyp.lockpaper.http

import com.zhouyou.http.request.GetRequest

object HttpManager {
    lateinit var baseUrl: String

    fun get(path: String) = GetRequest(baseUrl + path, CustomApiResult::class.java)
}
