/*
 * Shows a message with cancel and ok buttons whose texts come from the arguments set by
 * newInstance; ok opens this app's system details page, cancel only closes.
 */
package com.velmedex.cyp.lockpaper.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.DialogFragment

class TipsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required: a dialog built without newInstance throws here.
        val args = arguments!!
        // The ok button's URI is package: followed by this app's package name, which tells the
        // settings screen which app to show.
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString("message"))
            .setNegativeButton(args.getString("cancel"), null)
            .setPositiveButton(args.getString("ok")) { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().packageName, null)))
            }
            .create()
    }

    companion object {
        fun newInstance(message: String, cancel: String, ok: String) = TipsDialog().apply {
            arguments = Bundle().apply {
                putString("message", message)
                putString("cancel", cancel)
                putString("ok", ok)
            }
        }
    }
}
