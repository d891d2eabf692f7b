/*
 * Tests the password tab end to end with the LitePal store: setting and removing a number
 * password, switching from a number to a gesture password, and choosing the unlock direction.
 * checkedRow finds which of the three rows shows the check mark, enter types into the number
 * screen, and draw replays a touch path over GestureView's dot centres.
 */
package com.velmedex.cyp.lockpaper

import android.app.AlertDialog
import android.support.v4.app.Fragment
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.velmedex.cyp.lockpaper.act.GesturePwdActivity
import com.velmedex.cyp.lockpaper.act.NumPwdActivity
import com.velmedex.cyp.lockpaper.domain.PwdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.shadows.ShadowDialog

class PwdTest : AppTest() {
    // 0 none, 1 number, 2 gesture: the row whose mark is the check
    private fun checkedRow(page: Fragment) = listOf(R.id.imgNoPwdStatus, R.id.imgNumPwdStatus, R.id.imgGesPwdStatus).indexOfFirst {
        // Drawables are compared by constant state, so a row counts as checked when its image
        // comes from the pwd_check resource; -1 means no row matches.
        page.view!!.findViewById<ImageView>(it).drawable.constantState == page.resources.getDrawable(R.mipmap.pwd_check, null).constantState
    }

    private fun NumPwdActivity.enter(pwd: String) {
        findViewById<EditText>(R.id.etPwd).setText(pwd)
        tap(R.id.btnOk)
    }

    private fun GesturePwdActivity.draw(vararg dots: Int) {
        val view = findViewById<View>(R.id.gestureView)
        // Touch points use the same centre formula as GestureView, so each event lands on the
        // centre of the intended dot.
        fun touch(action: Int, dot: Int) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            view.width * (dot % 3 * 2 + 1) / 6f, view.height * (dot / 3 * 2 + 1) / 6f, 0))
        touch(MotionEvent.ACTION_DOWN, dots[0])
        // MOVE is sent for every dot, including the first, and UP repeats the last one;
        // GestureView ignores repeated dots, so the pattern comes out as the given dots in order.
        dots.forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, dots.last())
    }

    @Test
    fun numberPasswordIsSetThenRemovedAfterItsCheck() {
        val (main, page) = startMain(4)
        assertEquals(0, checkedRow(page))
        page.tap(R.id.btnPwdNum)
        val set = launch<NumPwdActivity>(nextStarted())
        // "12" fails the four-character check and leaves the screen waiting for the first entry.
        set.enter("12")
        assertEquals("请输入4位数字密码", toast)
        set.enter("1234")
        // A first entry and a matching second one store the password and close the screen.
        set.enter("1234")
        assertTrue(set.isFinishing)
        main.pause().resume()
        assertEquals(1, checkedRow(page))
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.btnChangePwd).visibility)

        page.tap(R.id.btnNoPwd)
        val remove = launch<NumPwdActivity>(nextStarted())
        // A wrong check only toasts and keeps the screen open; the right one then deletes the
        // stored row.
        remove.enter("9999")
        assertEquals("密码错误", toast)
        assertFalse(remove.isFinishing)
        remove.enter("1234")
        assertTrue(remove.isFinishing)
        assertNull(LitePal.findFirst(PwdInfo::class.java))
        main.pause().resume()
        assertEquals(0, checkedRow(page))
    }

    @Test
    fun switchingNumberToGestureChecksNumberThenTakesGestureTwice() {
        // With a number password stored, the test expects the gesture button to open the number
        // screen first; after the check PwdActivity opens GesturePwdActivity with the same action.
        PwdInfo(1, "1234").save()
        val (main, page) = startMain(4)
        page.tap(R.id.btnPwdGesture)
        val check = launch<NumPwdActivity>(nextStarted())
        check.enter("1234")
        assertTrue(check.isFinishing)
        val gesture = launch<GesturePwdActivity>(nextStarted())
        // Three dots are refused in GesturePwdActivity before PwdActivity sees them.
        gesture.draw(0, 1, 2)
        assertEquals("至少连接4个点", toast)
        gesture.draw(0, 1, 2, 5)
        gesture.draw(0, 1, 2, 4)
        // "0125" and then "0124" differ, so the first entry is dropped and two matching drags
        // follow.
        assertEquals("两次输入不一致，请重新输入", toast)
        gesture.draw(0, 1, 2, 5)
        gesture.draw(0, 1, 2, 5)
        assertTrue(gesture.isFinishing)
        // The stored text is the drawn dots joined in order.
        assertEquals("0125", LitePal.findFirst(PwdInfo::class.java)!!.pwd)
        main.pause().resume()
        assertEquals(2, checkedRow(page))
    }

    @Test
    fun unlockDirectionIsShownToastedAndKept() {
        val page = startMain(4).second
        val direction = { p: Fragment -> p.view!!.findViewById<TextView>(R.id.tvUnlockDir).text }
        assertEquals("请选择解锁方向", direction(page))
        page.tap(R.id.btnSlide)
        // After the dialog is shown, row 1 of its list is clicked, which SlideDirectionDialog
        // reports as direction 1, up.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("向上滑动", direction(page))
        assertEquals("向上滑动解锁", toast)
        // A new MainActivity shows the saved direction, so the choice was persisted.
        assertEquals("向上滑动", direction(startMain(4).second))
    }
}
