/*
 * Tests the mine tab's first row, which asks for storage permission. Granted: the picture list
 * holds only the jpg and png files from DCIM and Pictures, and tapping one copies it into the mine
 * list as a local picture. Refused: a tips dialog whose ok button opens this app's settings page.
 */
package com.velmedex.cyp.lockpaper

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import com.velmedex.cyp.lockpaper.act.ImageListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class MineTest : AppTest() {
    /**
     * Creates the public folder inside Robolectric's storage if needed, so files can be written
     * into it.
     */
    private fun folder(name: String) = Environment.getExternalStoragePublicDirectory(name).apply { mkdirs() }

    @Test
    fun grantedPictureIsCopiedIntoMine() {
        File(folder(Environment.DIRECTORY_DCIM), "a.jpg").writeText("a")
        File(folder(Environment.DIRECTORY_PICTURES), "b.png").writeText("b")
        // The .txt file must not be listed, so the grid expects two entries.
        File(folder(Environment.DIRECTORY_PICTURES), "notes.txt").writeText("c")
        // With the permission granted beforehand, the request comes back granted and
        // CheckPerConsumer opens ImageListActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val mine = startMain(3).second
        mine.list().click(0)
        val pictures = launch<ImageListActivity>(nextStarted())
        val rv = pictures.findViewById<RecyclerView>(R.id.rv)
        assertEquals(2, rv.count())
        rv.click(1)
        assertTrue(pictures.isFinishing)
        // The mine list grows to two rows once the copied picture arrives, and opening that row
        // starts a preview marked local.
        assertEquals(2, mine.list().count())
        mine.list().click(1)
        assertTrue(nextStarted().getBooleanExtra("isLocal", false))
    }

    @Test
    fun refusedPermissionShowsTipsThatOpenSettings() {
        val (main, mine) = startMain(3)
        mine.list().click(0)
        // Without the grant, the tap starts the system permission request, which the test then
        // answers with a denial.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().action)
        val request = shadowOf(main.get()).lastRequestedPermission
        // The denial goes back through the activity with the original request code, so the
        // request's handler receives it.
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val settings = nextStarted()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}
