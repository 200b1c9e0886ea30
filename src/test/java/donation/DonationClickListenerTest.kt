/*
 * Clicks a button of a fresh DonationFragment and checks that it starts an ACTION_VIEW intent made
 * of the scheme plus the address resource, or shows a toast when nothing handles it.
 */
package donation

import android.content.Intent
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.fenrevan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DonationClickListenerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun click(button: Int) {
        val fragment = DonationFragment()
        // commitNow creates the fragment's view at once, so the button can be found right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<Button>(button)!!.performClick()
    }

    @Test
    fun eachButtonViewsItsAddress() {
        click(R.id.bitcoin_button)
        // nextStartedActivity takes the intent off Robolectric's queue, so the next read sees only
        // the lightning intent.
        var started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("bitcoin:" + activity.getString(R.string.donation_bitcoin_address), started.dataString)
        click(R.id.lightning_button)
        started = shadowOf(activity).nextStartedActivity
        assertEquals("lightning:" + activity.getString(R.string.donation_lightning_address), started.dataString)
    }

    @Test
    fun noWalletShowsTheToast() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, which sends the listener down its toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        click(R.id.lightning_button)
        assertEquals(activity.getString(R.string.donation_no_wallet), ShadowToast.getTextOfLatestToast())
    }
}
