/*
 * Previews one lock-screen layout and applies it. The intent's 0-based index picks the drawable
 * (index 2 shows mipmap layout3), and the button stores index + 1, the 1-based value getLockLayout
 * returns, then posts LayoutChangeEvent so listeners reread it.
 */
package com.velmedex.cyp.lockpaper.act

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.event.LayoutChangeEvent
import com.velmedex.cyp.lockpaper.utils.saveLockLayout
import org.greenrobot.eventbus.EventBus

class LayoutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)
        val index = intent.getIntExtra("index", 0)
        // getIdentifier returns 0 when no drawable of that name exists.
        findViewById<ImageView>(R.id.img).setImageResource(resources.getIdentifier("layout${index + 1}", "mipmap", packageName))
        findViewById<Button>(R.id.btn).apply {
            text = "使用"
            setOnClickListener {
                saveLockLayout(context, index + 1)
                EventBus.getDefault().post(LayoutChangeEvent())
                finish()
            }
        }
    }
}
