/*
 * A 3×3 pattern pad: touches light up dots 0 to 8 in the order they are first hit, lines join
 * them, and on finger-up the ordered list goes to onGesture and the pad clears.
 */
package com.velmedex.cyp.lockpaper.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class GestureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var onGesture: ((List<Int>) -> Unit)? = null
    private val chosen = mutableListOf<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 8f }
    /**
     * The hit radius is a tenth of the shorter side, which also sets the drawn dot size.
     */
    private val radius get() = minOf(width, height) / 10f

    /**
     * Dots run row by row, with centres at 1/6, 3/6 and 5/6 of the width and height: dot 5 has
     * column 2 and row 1, so it sits at (5/6 width, 3/6 height).
     */
    private fun center(dot: Int) = PointF(width * (dot % 3 * 2 + 1) / 6f, height * (dot / 3 * 2 + 1) / 6f)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A new ACTION_DOWN starts a new pattern.
        if (event.action == MotionEvent.ACTION_DOWN) chosen.clear()
        // Takes the first dot within the radius of the touch point; each dot is added once, so
        // crossing an already chosen dot adds nothing.
        val dot = (0..8).firstOrNull { center(it).run { Math.hypot((x - event.x).toDouble(), (y - event.y).toDouble()) < radius } }
        if (dot != null && dot !in chosen) chosen.add(dot)
        if (event.action == MotionEvent.ACTION_UP) {
            // A copy is handed out because chosen is cleared on the next line.
            onGesture?.invoke(chosen.toList())
            chosen.clear()
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        for (dot in 0..8) {
            paint.color = if (dot in chosen) Color.rgb(0x1E, 0x88, 0xE5) else Color.LTGRAY
            center(dot).run { canvas.drawCircle(x, y, radius, paint) }
        }
        paint.color = Color.rgb(0x1E, 0x88, 0xE5)
        chosen.zipWithNext { a, b -> canvas.drawLine(center(a).x, center(a).y, center(b).x, center(b).y, paint) }
    }
}
