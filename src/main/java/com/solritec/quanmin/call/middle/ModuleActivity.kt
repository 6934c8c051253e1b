/*
 * Builds the named fragment through the fragment factory, hands it every intent extra as its
 * arguments, and commits it synchronously into android.R.id.content.
 */
package com.solritec.quanmin.call.middle

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Hosts the page named in the "fragmentName" extra (see FragmentLauncher).
 */
class ModuleActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentName = intent.getStringExtra("fragmentName")
        if (fragmentName == null) {
            finish()
            return
        }
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        }
    }
}
