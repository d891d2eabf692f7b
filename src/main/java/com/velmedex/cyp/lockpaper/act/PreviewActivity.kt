/*
 * Shows one wallpaper and can save it. The wp extra is loaded when present, otherwise img; the
 * save button, hidden for local pictures, downloads img on a background thread into the wallpaper
 * folder, then back on the UI thread posts NoticeAddPaper on success and toasts the result.
 */
package com.velmedex.cyp.lockpaper.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.event.NoticeAddPaper
import com.velmedex.cyp.lockpaper.utils.imageSavePath
import com.velmedex.cyp.lockpaper.utils.showToast
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.URL

class PreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)
        val img = intent.getStringExtra("img")
        Glide.with(this).load(intent.getStringExtra("wp") ?: img).into(findViewById<ImageView>(R.id.img))
        findViewById<Button>(R.id.btn).apply {
            text = "保存"
            // isLocal defaults to false, so callers of start that leave it out get the save
            // button.
            visibility = if (intent.getBooleanExtra("isLocal", false)) View.GONE else View.VISIBLE
            setOnClickListener { save(img!!) }
        }
    }

    private fun save(img: String) {
        // The file name is the last path segment of img, e.g. ".../pic/5.png" is saved as 5.png,
        // replacing a file of that name.
        val file = File(imageSavePath(), Uri.parse(img).lastPathSegment!!)
        Thread {
            // The URL is read completely before writeBytes is called, so a failed download creates
            // no file; any exception turns into saved = false.
            val saved = runCatching { file.writeBytes(URL(img).readBytes()) }.isSuccess
            // The EventBus post and the toast run on the main thread.
            runOnUiThread {
                if (saved) EventBus.getDefault().post(NoticeAddPaper())
                showToast(if (saved) "保存成功" else "保存失败")
            }
        }.start()
    }

    companion object {
        fun start(context: Context, wp: String?, img: String?, isLocal: Boolean = false) =
            context.startActivity(Intent(context, PreviewActivity::class.java)
                .putExtra("wp", wp).putExtra("img", img).putExtra("isLocal", isLocal))
    }
}
