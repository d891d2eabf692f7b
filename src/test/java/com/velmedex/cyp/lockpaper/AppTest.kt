/*
 * Robolectric base for the app tests: each test gets a local WallpaperApiServer on the port of the
 * configured API URL, and helpers run the main looper, wait on background work, open MainActivity
 * on a page, and tap views and list rows.
 */
package com.velmedex.cyp.lockpaper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velmedex.cyp.battery.base.BaseFragment
import com.velmedex.cyp.lockpaper.act.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import wallpaperapi.WallpaperApiServer

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    val toast: String? get() = ShadowToast.getTextOfLatestToast()
    private var server: WallpaperApiServer? = null

    @Before
    fun serverUp() {
        // The port comes from the same api_base_url resource the app uses, so requests reach this
        // server; tests call serverDown and serverUp themselves to make requests fail and succeed.
        server = WallpaperApiServer(Uri.parse(app.getString(R.string.api_base_url)).port)
    }

    @After
    fun serverDown() {
        // After a test has already stopped the server, server is null and this does nothing more.
        server?.stop()
        server = null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 10 seconds, running queued main-looper work between 10 ms sleeps so results
     * posted from background threads get delivered; past the deadline check throws "timed out".
     */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    fun startMain(page: Int): Pair<ActivityController<MainActivity>, Fragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<ViewPager>(R.id.vp).setCurrentItem(page, false)
        idle()
        // The shown page is the BaseFragment whose userVisibleHint is true, which
        // FragmentPagerAdapter sets only on the current page.
        return main to main.get().supportFragmentManager.fragments.first { it.userVisibleHint && it is BaseFragment }
    }

    fun Fragment.list(): RecyclerView = view!!.findViewById(R.id.rv)
    fun Fragment.tap(id: Int) = view!!.findViewById<View>(id).performClick()
    fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    fun RecyclerView.count() = adapter!!.itemCount

    /**
     * Scrolling first makes sure the row is laid out and has a holder; idle lets that layout pass
     * run.
     */
    fun RecyclerView.holder(position: Int): View {
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun RecyclerView.click(position: Int) {
        holder(position).performClick()
        idle()
    }

    /**
     * Each call removes and returns the next intent the app started, so calls must follow the
     * order of starts.
     */
    fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Builds and runs the activity through setup with the given intent, usually one taken from
     * nextStarted.
     */
    inline fun <reified A : Activity> launch(intent: Intent): A = Robolectric.buildActivity(A::class.java, intent).setup().get()
}
