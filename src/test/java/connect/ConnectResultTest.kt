/*
 * Checks ConnectResult's two ways of building: the form that takes an Int mask, and the
 * three-field form whose equality and hash code use the plan, the next plan and the throwable.
 */
package connect

import okhttp3.internal.connection.RealConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ConnectResultTest {
    /**
     * Minimal ConnectPlan with no equals override, so two instances differ by identity.
     */
    private class Plan : ConnectPlan {
        override fun cancel() {}
        override fun connectWithFallback() = ConnectResult(this, null, null)
        override fun attemptConnect() = ConnectResult(this, null, null)
        override fun isFinished() = true
        override fun getNextPlan(): ConnectPlan? = null
        override fun toConnection(): RealConnection = throw UnsupportedOperationException()
    }

    @Test
    fun maskBitFourDropsTheThrowable() {
        val plan = Plan()
        val failure = RuntimeException("refused")
        // Bit value 4 in the mask drops the throwable: 4 and 6 (binary 110) drop it, while 2 keeps
        // it, and this form leaves nextPlan null.
        assertNull(ConnectResult(plan, failure, 4).throwable)
        assertNull(ConnectResult(plan, failure, 6).throwable)
        val kept = ConnectResult(plan, failure, 2)
        assertSame(failure, kept.throwable)
        assertNull(kept.nextPlan)
    }

    @Test
    fun equalityAndHashCoverAllThreeFields() {
        val plan = Plan()
        val next = Plan()
        val failure = RuntimeException()
        val result = ConnectResult(plan, next, failure)
        assertEquals(result, ConnectResult(plan, next, failure))
        assertEquals(result.hashCode(), ConnectResult(plan, next, failure).hashCode())
        assertNotEquals(result, ConnectResult(plan, null, failure))
        assertNotEquals(result, ConnectResult(plan, next, null))
        assertNotEquals(result, ConnectResult(Plan(), next, failure))
        // Null fields add 0, so the hash is (plan hash × 31 + 0) × 31 + 0.
        assertEquals(ConnectResult(plan, null, null).hashCode(), plan.hashCode() * 31 * 31)
    }
}
