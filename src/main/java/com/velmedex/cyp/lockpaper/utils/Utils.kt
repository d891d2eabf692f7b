/*
 * Small shared helpers: dp to pixel conversion, the lock settings kept in the "lockpaper"
 * preferences file, the wallpaper folder and short toasts.
 */
package com.velmedex.cyp.lockpaper.utils

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import android.widget.Toast
import java.io.File

object DensityUtil {
    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 is 26.25, plus 0.5
     * gives 26.75, which becomes 26. The density is the system's, not a given context's.
     */
    fun dip2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

private fun Context.prefs() = getSharedPreferences("lockpaper", Context.MODE_PRIVATE)

// 1-based; 0 until one is chosen
fun getLockLayout(context: Context) = context.prefs().getInt("lock_layout", 0)

fun saveLockLayout(context: Context, layout: Int) = context.prefs().edit().putInt("lock_layout", layout).apply()

// 0 left, 1 up, 2 right; -1 until one is chosen
fun getUnlockDirect(context: Context) = context.prefs().getInt("unlock_direct", -1)

fun Context.saveUnlockDirect(direct: Int) = prefs().edit().putInt("unlock_direct", direct).apply()

fun Context.saveFirstUrl(url: String?) = prefs().edit().putString("first_url", url).apply()

/**
 * The folder sits under the app's external Pictures folder and is created on each call if missing.
 */
fun Context.imageSavePath(): String = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "wallpaper").apply { mkdirs() }.path

fun Context.showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
