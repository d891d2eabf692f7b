/*
 * Shows which lock-screen password mode is active and sends taps on the mode buttons to the
 * numeric or gesture password screens, and lets the user pick and save a slide direction for
 * unlocking. Each onResume reads the stored type from the first PwdInfo row into pwdType and
 * redraws the check icons. onClick then branches on that cached value, so it is only as fresh as
 * the last resume. The slide direction is kept apart from the password type: it is read and saved
 * through getUnlockDirect and saveUnlockDirect and shown as text by unlockDirText.
 */
package com.velmedex.cyp.lockpaper.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmedex.cyp.battery.base.BaseLazyFragment
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.act.GesturePwdActivity
import com.velmedex.cyp.lockpaper.act.NumPwdActivity
import com.velmedex.cyp.lockpaper.domain.PwdInfo
import com.velmedex.cyp.lockpaper.utils.getUnlockDirect
import com.velmedex.cyp.lockpaper.utils.saveUnlockDirect
import com.velmedex.cyp.lockpaper.utils.showToast
import com.velmedex.cyp.lockpaper.widget.SlideDirectionDialog
import org.litepal.LitePal

class PwdFragment : BaseLazyFragment(), View.OnClickListener {
    /**
     * 密码类型
     * 0--无密码
     * 1--数字密码
     * 2--手势密码
     */
    private var pwdType: Int = 0 //当前密码类型

    override fun startDo() {
        requireView().findViewById<View>(R.id.btnPwdGesture).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btnPwdNum).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btnSlide).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btnNoPwd).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btnChangePwd).setOnClickListener(this)
        // With no attached context the direction falls back to 0, so the label reads as a left
        // slide.
        requireView().findViewById<TextView>(R.id.tvUnlockDir).text = unlockDirText(context?.let { getUnlockDirect(it) } ?: 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSlide  -> {  // 设置解锁方向
                // The dialog reports the chosen direction, which is shown on the label, toasted
                // and saved in that order; a value outside 0..2 only changes the label to the
                // prompt text.
                SlideDirectionDialog().show(fragmentManager,
                        object : SlideDirectionDialog.SlideDirectionClickListener {
                            override fun onClick(direct: Int) {
                                requireView().findViewById<TextView>(R.id.tvUnlockDir).text = unlockDirText(direct)
                                context?.showToast(unlockDirText(direct) + "解锁")
                                context?.saveUnlockDirect(direct)
                            }
                        })
            }

            R.id.btnNoPwd  ->  // 无密码
                when {
                    // Tapping the mode already in use does nothing; types 1 and 2 open the screen
                    // of the current password with request code 2.
                    pwdType == 0  -> return
                    pwdType == 1  -> NumPwdActivity.start(context!!, 2)
                    pwdType == 2  -> GesturePwdActivity.start(context!!, 2)
                }

            R.id.btnPwdNum  -> // 设置数字密码
                when {
                    pwdType == 1  -> return
                    // The screen launched matches the current password type, not the target mode:
                    // with a gesture password set (2), tapping the numeric button starts
                    // GesturePwdActivity with code 3. The else branch covers type 0 and any
                    // unknown stored value.
                    pwdType == 2  -> GesturePwdActivity.start(context!!, 3)
                    else          -> NumPwdActivity.start(context!!, 3)
                }
            R.id.btnPwdGesture -> // 设置手势密码
                when {
                    pwdType == 2  -> return
                    // Likewise, a numeric password (1) sends the gesture request through
                    // NumPwdActivity with code 4.
                    pwdType == 1  -> NumPwdActivity.start(context!!, 4)
                    else          -> GesturePwdActivity.start(context!!, 4)
                }
            R.id.btnChangePwd  -> { // 修改密码
                when {
                    // With no password the change button is hidden by pwdStatus, so this guard
                    // only matters if a click arrives first.
                    pwdType == 0  -> return
                    pwdType == 1  -> NumPwdActivity.start(context!!, 1)
                    pwdType == 2  -> GesturePwdActivity.start(context!!, 1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on every resume picks up a type changed by a password activity that has just
        // closed.
        pwdStatus()
    }

    private fun pwdStatus() {
        // With no PwdInfo row stored, the type counts as 0. Stored values other than 0, 1 and 2
        // reach the empty else branch and leave the icons and the change button as they were.
        pwdType = LitePal.findFirst(PwdInfo::class.java)?.pwdType ?: 0
        when (pwdType) {
            0     -> {
                requireView().findViewById<ImageView>(R.id.imgNoPwdStatus).setImageResource(R.mipmap.pwd_check)
                requireView().findViewById<ImageView>(R.id.imgNumPwdStatus).setImageResource(R.mipmap.pwd_uncheck)
                requireView().findViewById<ImageView>(R.id.imgGesPwdStatus).setImageResource(R.mipmap.pwd_uncheck)
                requireView().findViewById<LinearLayout>(R.id.btnChangePwd).visibility = View.GONE
            }
            1      -> {
                requireView().findViewById<ImageView>(R.id.imgNoPwdStatus).setImageResource(R.mipmap.pwd_uncheck)
                requireView().findViewById<ImageView>(R.id.imgNumPwdStatus).setImageResource(R.mipmap.pwd_check)
                requireView().findViewById<ImageView>(R.id.imgGesPwdStatus).setImageResource(R.mipmap.pwd_uncheck)
                requireView().findViewById<LinearLayout>(R.id.btnChangePwd).visibility = View.VISIBLE
            }

            2  -> {
                requireView().findViewById<ImageView>(R.id.imgNoPwdStatus).setImageResource(R.mipmap.pwd_uncheck)
                requireView().findViewById<ImageView>(R.id.imgNumPwdStatus).setImageResource(R.mipmap.pwd_uncheck)
                requireView().findViewById<ImageView>(R.id.imgGesPwdStatus).setImageResource(R.mipmap.pwd_check)
                requireView().findViewById<LinearLayout>(R.id.btnChangePwd).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to left, up and right slides; any other value yields a prompt to choose a
     * direction.
     */
    private fun unlockDirText(direct: Int): String {
        return when (direct) {
            0 -> "向左滑动"
            1 -> "向上滑动"
            2 -> "向右滑动"
            else -> "请选择解锁方向"
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_pwd
    }

}
