// Stand-in for RxEasyHttp's GetRequest: a real GET through OkHttp, the reply read by Gson, callbacks on the main thread.
package com.zhouyou.http.request

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.ParameterizedType

class GetRequest(private val url: String, private val resultClass: Class<out ApiResult<*>>) {
    private val params = linkedMapOf<String, String>()

    fun params(key: String, value: String): GetRequest {
        params[key] = value
        return this
    }

    fun <T> execute(callBack: ProgressDialogCallBack<T>): Disposable {
        // The url must be absolute here, since HttpUrl.get throws on anything else, whereas
        // EasyHttp resolves a relative path against its configured base URL.
        val builder = HttpUrl.get(url).newBuilder()
        params.forEach { (key, value) -> builder.addQueryParameter(key, value) }
        val call = client.newCall(Request.Builder().url(builder.build()).build())
        val disposable = Disposables.fromAction { call.cancel() }
        // The payload type is the one the caller's anonymous callback names.
        val dataType = (callBack.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val resultType = TypeToken.getParameterized(resultClass, dataType).type
        val main = Handler(Looper.getMainLooper())
        fun deliver(outcome: () -> Unit) = main.post { if (!disposable.isDisposed) outcome() }
        callBack.onStart()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver { callBack.onError(ApiException(e.message, -1)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val outcome: () -> Unit = try {
                    val body = response.use {
                        if (!it.isSuccessful) throw IOException("HTTP " + it.code())
                        it.body()!!.string()
                    }
                    val result = gson.fromJson<ApiResult<T>>(body, resultType)
                    if (result.code != 0) {
                        { callBack.onError(ApiException(result.msg, result.code)) }
                    } else {
                        { callBack.onCompleted(); callBack.onSuccess(result.getData()) }
                    }
                } catch (e: Exception) {
                    { callBack.onError(ApiException(e.message, -1)) }
                }
                deliver(outcome)
            }
        })
        return disposable
    }

    private companion object {
        val client = OkHttpClient()
        val gson = Gson()
    }
}
