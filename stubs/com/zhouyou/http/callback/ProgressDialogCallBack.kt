// Stand-in for RxEasyHttp's ProgressDialogCallBack: shows the dialog when asked and dismisses it on success or error.
package com.zhouyou.http.callback

import android.app.Dialog
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.subsciber.IProgressDialog

abstract class ProgressDialogCallBack<T>(
    private val progressDialog: IProgressDialog?,
    private val isShowProgress: Boolean = true,
    private val isCancel: Boolean = true
) {
    private var dialog: Dialog? = null

    fun onStart() {
        if (isShowProgress) dialog = progressDialog?.getDialog()?.apply { setCancelable(isCancel); show() }
    }

    fun onCompleted() {
        dialog?.dismiss()
        dialog = null
    }

    open fun onError(e: ApiException) = onCompleted()

    abstract fun onSuccess(t: T?)
}
