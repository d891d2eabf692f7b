/*
 * Number variant of PwdActivity: it reports type 1 and, on the OK button, passes a four-character
 * entry from the text field to onPwdEntered.
 */
package com.velmedex.cyp.lockpaper.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.utils.showToast

class NumPwdActivity : PwdActivity() {
    override val ownType = 1
    override val layoutRes = R.layout.activity_num_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val etPwd = findViewById<EditText>(R.id.etPwd)
        findViewById<View>(R.id.btnOk).setOnClickListener {
            val pwd = etPwd.text.toString()
            // The field is cleared before the length check, so each entry, accepted or not, starts
            // empty. This code checks only the length, so any four characters are passed on.
            etPwd.text = null
            if (pwd.length == 4) onPwdEntered(pwd) else showToast("请输入4位数字密码")
        }
    }

    companion object {
        fun start(context: Context, action: Int) =
            context.startActivity(Intent(context, NumPwdActivity::class.java).putExtra("action", action))
    }
}
