/*
 * Hosts one category's wallpaper list: start puts the name and id into the intent, and onCreate
 * shows the name as the title and hands the id to a CategoryFragment.
 */
package com.velmedex.cyp.lockpaper.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.velmedex.cyp.lockpaper.fragment.CategoryFragment

class CategoryActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("name")
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already added, and adding again would stack two.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CategoryFragment.instanceWithId(intent.getStringExtra("id"))).commit()
    }

    companion object {
        fun start(context: Context, name: String?, id: String?) =
            context.startActivity(Intent(context, CategoryActivity::class.java).putExtra("name", name).putExtra("id", id))
    }
}
