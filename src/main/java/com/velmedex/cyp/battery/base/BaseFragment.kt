/*
 * Base for fragments that only inflate a layout and then set themselves up: onCreateView inflates
 * getLayoutRes, and onViewCreated then calls init, so init can already look up views.
 */
package com.velmedex.cyp.battery.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutRes(): Int

    abstract fun init()

    /**
     * Passing false leaves attaching the view to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs only after super, once the view returned by onCreateView exists.
        init()
    }

    // support-fragment 28.0.0 has no requireView()
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")
}
