/*
 * Puts MapFragment into the content view when the activity is first created.
 */
package org.fenrevan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import map.MapFragment

/**
 * The launcher: shows the map screen.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the FragmentManager restores MapFragment itself, so adding it again
        // would stack a second copy. commitNow adds the fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MapFragment()).commitNow()
        }
    }
}
