/*
 * Gesture variant of PwdActivity: it reports type 2, and each finished GestureView drag becomes a
 * password string passed to onPwdEntered.
 */
package com.velmedex.cyp.lockpaper.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.utils.showToast
import com.velmedex.cyp.lockpaper.widget.GestureView

class GesturePwdActivity : PwdActivity() {
    override val ownType = 2
    override val layoutRes = R.layout.activity_gesture_pwd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dots are joined without separators, so the path 0, 1, 2, 5 becomes "0125"; fewer
        // than four dots only shows a toast and leaves the entry state unchanged.
        findViewById<GestureView>(R.id.gestureView).onGesture = { dots ->
            if (dots.size >= 4) onPwdEntered(dots.joinToString("")) else showToast("至少连接4个点")
        }
    }

    companion object {
        fun start(context: Context, action: Int) =
            context.startActivity(Intent(context, GesturePwdActivity::class.java).putExtra("action", action))
    }
}
