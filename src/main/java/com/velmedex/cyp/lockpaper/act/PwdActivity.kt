/*
 * Shared flow for setting, changing and removing the single stored password. Subclasses supply
 * ownType and the layout and call onPwdEntered with each entry; checking (verify the stored
 * password first) and firstPwd (the first of two new entries) hold the state, and showTip shows
 * the matching prompt after every entry.
 */
package com.velmedex.cyp.lockpaper.act

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.domain.PwdInfo
import com.velmedex.cyp.lockpaper.utils.showToast
import org.litepal.LitePal

// action: 1 change, 2 remove, 3 number, 4 gesture. When the stored password is of this activity's
// type it is checked first; a new password is entered twice.
abstract class PwdActivity : Activity() {
    // 1 number, 2 gesture, as PwdInfo.pwdType
    abstract val ownType: Int
    abstract val layoutRes: Int
    /**
     * Read lazily, once, at its first use in onCreate; null when no PwdInfo row exists, and later
     * writes in this activity do not refresh it.
     */
    private val stored by lazy { LitePal.findFirst(PwdInfo::class.java) }
    private var checking = false
    private var firstPwd: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        // With no stored password, or one of the other type, the screen goes straight to entering
        // a new password.
        checking = stored?.pwdType == ownType
        showTip()
    }

    private fun showTip() {
        findViewById<TextView>(R.id.tvTip).text = when {
            checking -> "请输入当前密码"
            firstPwd == null -> "请输入新密码"
            else -> "请再次输入新密码"
        }
    }

    protected fun onPwdEntered(pwd: String) {
        val action = intent.getIntExtra("action", 0)
        // Cases in order: a wrong password only toasts. After a right check, action 2 deletes the
        // password and closes, any action other than 1 opens the other type's screen with the same
        // action, and action 1 moves on to entering a new password here. After that the first
        // entry is kept, a different second entry clears it, and a matching one is stored.
        when {
            checking && pwd != stored?.pwd -> showToast("密码错误")
            checking && action == 2 -> {
                LitePal.deleteAll(PwdInfo::class.java)
                finish()
            }
            checking && action != 1 -> {
                if (ownType == 1) GesturePwdActivity.start(this, action) else NumPwdActivity.start(this, action)
                finish()
            }
            checking -> checking = false
            firstPwd == null -> firstPwd = pwd
            pwd != firstPwd -> {
                firstPwd = null
                showToast("两次输入不一致，请重新输入")
            }
            else -> {
                // Deleting first leaves the new row as the only PwdInfo, so findFirst returns it.
                LitePal.deleteAll(PwdInfo::class.java)
                PwdInfo(ownType, pwd).save()
                finish()
            }
        }
        showTip()
    }
}
