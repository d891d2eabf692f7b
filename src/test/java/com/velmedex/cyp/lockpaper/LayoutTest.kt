/*
 * Checks the layout tab: ten entries with none checked at first, and after entry 2 is applied in
 * LayoutActivity it is checked both in the open list and in a freshly started MainActivity.
 */
package com.velmedex.cyp.lockpaper

import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.lockpaper.act.LayoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LayoutTest : AppTest() {
    /**
     * Returns the positions whose check mark is visible.
     */
    private fun checked(rv: RecyclerView) = (0 until rv.count()).filter {
        rv.holder(it).findViewById<View>(R.id.imgCheck).visibility == View.VISIBLE
    }

    @Test
    fun chosenLayoutIsCheckedAndKept() {
        val rv = startMain(2).second.list()
        assertEquals(10, rv.count())
        assertEquals(listOf<Int>(), checked(rv))
        rv.click(2)
        val layout = launch<LayoutActivity>(nextStarted())
        assertEquals(2, layout.intent.getIntExtra("index", -1))
        layout.tap(R.id.btn)
        assertTrue(layout.isFinishing)
        // The open list shows the change without a restart, after LayoutActivity's
        // LayoutChangeEvent.
        assertEquals(listOf(2), checked(rv))
        assertEquals(listOf(2), checked(startMain(2).second.list()))
    }
}
