/*
 * Lets the user pick a picture from the shared DCIM and Pictures folders and copies it into the
 * app's wallpaper folder. onCreate scans both trees once into images and shows them in a
 * three-column grid; a tap copies the chosen file, posts NoticeAddPaper so listeners can refresh,
 * and closes the screen.
 */
package com.velmedex.cyp.lockpaper.act

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.adapter.RecycleAdapter
import com.velmedex.cyp.lockpaper.event.NoticeAddPaper
import com.velmedex.cyp.lockpaper.utils.image.FileInfo
import com.velmedex.cyp.lockpaper.utils.imageSavePath
import org.greenrobot.eventbus.EventBus
import java.io.File

class ImageListActivity : Activity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled once in onCreate and never changed afterwards; onItemClick indexes it with the
     * adapter position.
     */
    private var images = listOf<FileInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Walks every subfolder; the extension check ignores case, so "A.JPG" counts while files
        // such as notes.txt are skipped. The scan runs on the main thread before the layout is
        // set.
        images = listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES).flatMap { dir ->
            Environment.getExternalStoragePublicDirectory(dir).walk()
                .filter { it.isFile && it.extension.lowercase() in listOf("jpg", "jpeg", "png") }
                .map { FileInfo(it.path) }.toList()
        }
        setContentView(R.layout.fragment_recommend)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = RecycleAdapter(R.layout.item_recommend).apply {
            replaceData(images)
            setOnItemClickListener(this@ImageListActivity)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is an index into images, the same list handed to the adapter, so the row tapped
        // and the file copied match.
        val picture = File(images[position].filePath)
        // The copy keeps the file name and overwrites a file of the same name already in the
        // wallpaper folder.
        picture.copyTo(File(imageSavePath(), picture.name), true)
        EventBus.getDefault().post(NoticeAddPaper())
        finish()
    }
}
