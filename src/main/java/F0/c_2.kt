package F0

import android.net.Uri

class c_2(val a: Uri, val b: Boolean) {

    /**
     * Equal only to the same concrete class with an equal uri and flag, so subclasses never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as c_2

        if (a != other.a) return false
        if (b != other.b) return false

        return true
    }

    /**
     * Combines both fields with multiplier 31, matching what equals compares.
     */
    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        return result
    }

}
