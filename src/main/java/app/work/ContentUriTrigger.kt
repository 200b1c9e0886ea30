/*
 * A value that pairs a content URI with whether changes beneath it also count, compared and hashed
 * by both fields.
 */
package app.work

import android.net.Uri

class ContentUriTrigger(val uri: Uri, val isTriggeredForDescendants: Boolean) {

    /**
     * Equal only to the same concrete class with an equal uri and flag, so subclasses never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above has already passed, so this cast cannot fail.
        other as ContentUriTrigger

        if (uri != other.uri) return false
        if (isTriggeredForDescendants != other.isTriggeredForDescendants) return false

        return true
    }

    /**
     * Combines both fields with multiplier 31, matching what equals compares.
     */
    override fun hashCode(): Int {
        var result = uri.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a true flag adds 1231 to 31
        // times the uri's hash.
        result = 31 * result + isTriggeredForDescendants.hashCode()
        return result
    }

}
