// Stand-in for RxPermissions: asks Android for permissions through a headless fragment and emits each answer.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

data class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean = false)

class RxPermissions(private val fragment: Fragment) {
    /**
     * Here the system dialog is asked for as soon as requestEach is called, while the library
     * defers the request until the Observable is subscribed.
     */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val manager = fragment.childFragmentManager
        val asker = manager.findFragmentByTag(TAG) as? PermissionFragment
            ?: PermissionFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        return asker.request(permissions)
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

class PermissionFragment : Fragment() {
    private val pending = mutableMapOf<String, PublishSubject<Permission>>()

    fun request(permissions: Array<out String>): Observable<Permission> {
        val asked = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        val answers = permissions.map {
            if (it in asked) pending.getOrPut(it) { PublishSubject.create() } else Observable.just(Permission(it, true))
        }
        if (asked.isNotEmpty()) requestPermissions(asked.toTypedArray(), 42)
        return Observable.concat(answers)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissions.forEachIndexed { i, name ->
            pending.remove(name)?.run {
                onNext(Permission(name, grantResults[i] == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale(name)))
                onComplete()
            }
        }
    }
}
