/*
 * Initialises LitePal and gives HttpManager its base URL from resources before any activity
 * starts.
 */
package com.velmedex.cyp.lockpaper

import android.app.Application
import com.velmedex.cyp.lockpaper.http.HttpManager
import org.litepal.LitePal

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
        HttpManager.baseUrl = getString(R.string.api_base_url)
    }
}
