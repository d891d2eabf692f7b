/*
 * Handles the outcome of a permission request for MineFragment: granted opens ImageListActivity,
 * refused shows the fragment's tipsDialog, if it has one, under the tag "tips".
 */
package com.velmedex.cyp.lockpaper.fragment

import android.content.Intent
import com.velmedex.cyp.lockpaper.act.ImageListActivity
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

class CheckPerConsumer(private val fragment: MineFragment) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) fragment.startActivity(Intent(fragment.context, ImageListActivity::class.java))
        else fragment.tipsDialog?.show(fragment.fragmentManager, "tips")
    }
}
