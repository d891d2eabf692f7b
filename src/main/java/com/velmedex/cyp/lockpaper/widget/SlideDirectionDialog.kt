/*
 * Lists the three unlock directions; the tapped row's index (0 left, 1 up, 2 right) goes to the
 * listener given to show.
 */
package com.velmedex.cyp.lockpaper.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

class SlideDirectionDialog : DialogFragment() {
    /**
     * The listener is kept only in this field, not in the arguments, so a dialog the system
     * re-creates has none and a tap then calls nothing.
     */
    private var listener: SlideDirectionClickListener? = null

    interface SlideDirectionClickListener {
        fun onClick(direct: Int)
    }

    fun show(manager: FragmentManager?, listener: SlideDirectionClickListener) {
        this.listener = listener
        show(manager, "SlideDirectionDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setItems(arrayOf("向左滑动", "向上滑动", "向右滑动")) { _, which -> listener?.onClick(which) }
        .create()
}
