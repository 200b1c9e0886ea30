/*
 * Reads settings from the app's default SharedPreferences file, which is the one androidx
 * preference screens write to.
 */
package settings

import android.content.Context
import androidx.preference.PreferenceManager

class AppPreferences(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Whether the map shows the stored elements as markers; on until turned off. */
    val showStations: Boolean
        get() = preferences.getBoolean("show_stations", true)
}
