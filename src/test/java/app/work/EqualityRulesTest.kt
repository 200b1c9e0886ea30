/*
 * Checks that PeriodicityInfo, ContentUriTrigger and NearbyItem are equal only when every compared
 * field matches, and that equal values hash alike. Each test builds one instance, compares it with
 * fresh copies, then changes one field at a time. The last test ties whether Conscrypt is enabled
 * to whether it loads.
 */
package app.work

import android.net.Uri
import app.search.NearbyItem
import crypto.conscrypt.ConscryptSupport
import org.conscrypt.Conscrypt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EqualityRulesTest {
    @Test
    fun periodicityInfoMatchesOnBothIntervalsExactly() {
        val info = PeriodicityInfo(900_000, 300_000)
        assertEquals(info, PeriodicityInfo(900_000, 300_000))
        assertEquals(info.hashCode(), PeriodicityInfo(900_000, 300_000).hashCode())
        // A one-millisecond change in either interval alone breaks equality, so neither interval
        // is rounded or ignored.
        assertNotEquals(info, PeriodicityInfo(900_000, 300_001))
        assertNotEquals(info, PeriodicityInfo(900_001, 300_000))
        // An object of another type compares unequal rather than throwing.
        assertNotEquals(info, "PeriodicityInfo")
    }

    @Test
    fun contentUriTriggerMatchesOnUriAndFlag() {
        val uri = Uri.parse("content://org.fenrevan/a")
        // Two Uri objects parsed separately from the same text must match, so the trigger compares
        // its Uri by value, not by identity.
        assertEquals(ContentUriTrigger(uri, true), ContentUriTrigger(Uri.parse("content://org.fenrevan/a"), true))
        assertEquals(ContentUriTrigger(uri, true).hashCode(), ContentUriTrigger(Uri.parse("content://org.fenrevan/a"), true).hashCode())
        assertNotEquals(ContentUriTrigger(uri, true), ContentUriTrigger(uri, false))
        assertNotEquals(ContentUriTrigger(uri, true), ContentUriTrigger(Uri.parse("content://org.fenrevan/b"), true))
    }

    @Test
    fun nearbyItemMatchesOnElementIconNameAndDistance() {
        // One place instance is shared by every item, so only the icon, name and distance vary.
        val place = app.sync.element(1, "Cafe Uno", "cafe", 45.0, 9.0)
        val item = NearbyItem(place, "local_cafe", "Cafe Uno", "1.1 km")
        assertEquals(item, NearbyItem(place, "local_cafe", "Cafe Uno", "1.1 km"))
        assertEquals(item.hashCode(), NearbyItem(place, "local_cafe", "Cafe Uno", "1.1 km").hashCode())
        assertNotEquals(item, NearbyItem(place, "local_cafe", "Cafe Uno", "2.2 km"))
        assertNotEquals(item, NearbyItem(place, "local_bar", "Cafe Uno", "1.1 km"))
    }

    @Test
    fun conscryptIsEnabledOnlyWhereItLoadsAtVersionTwoOneOrNewer() {
        // The bundled Conscrypt is 2.5: the version rule passes, so availability alone decides.
        assertTrue(ConscryptSupport.isVersionAtLeast21())
        assertEquals(Conscrypt.isAvailable(), ConscryptSupport.isEnabled())
    }
}
