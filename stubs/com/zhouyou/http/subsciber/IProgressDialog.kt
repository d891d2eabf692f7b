// Stand-in for RxEasyHttp's IProgressDialog: gives the dialog shown while a request runs.
package com.zhouyou.http.subsciber

import android.app.Dialog

interface IProgressDialog {
    fun getDialog(): Dialog?
}
