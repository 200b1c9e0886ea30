/*
 * Immutable outcome of one plan step: the plan that ran, an optional next plan and an optional
 * failure, which runPlan reads to queue another plan, throw, or finish.
 */
package connect;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectResult {
    public final ConnectPlan plan;
    public final ConnectPlan nextPlan;
    public final Throwable throwable;

    /**
     * Only plan is checked non-null; a result with both other fields null means the step gave
     * neither a follow-up nor an error.
     */
    public ConnectResult(ConnectPlan plan, ConnectPlan nextPlan, Throwable throwable) {
        Intrinsics.checkNotNullParameter(plan, "plan");
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }

    // Bit 4 of the mask leaves the throwable unset.
    public ConnectResult(ConnectPlan plan, Throwable throwable, int mask) {
        // This form never sets a next plan, e.g. mask 4 gives (plan, null, null) while mask 0
        // keeps the throwable.
        this(plan, null, (mask & 4) != 0 ? null : throwable);
    }

    /**
     * All three fields are compared with null-tolerant equality.
     */
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ConnectResult)) {
            return false;
        }

        ConnectResult result = (ConnectResult)other;
        if(!Objects.equals(this.plan, result.plan)) {
            return false;
        }

        if(!Objects.equals(this.nextPlan, result.nextPlan)) {
            return false;
        }

        if(!Objects.equals(this.throwable, result.throwable)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields add 0, e.g. plan hash 1 with both others null gives (1*31+0)*31+0 = 961.
        int hash = this.plan.hashCode() * 31;
        hash = (hash + (this.nextPlan == null ? 0 : this.nextPlan.hashCode())) * 31;
        return hash + (this.throwable != null ? this.throwable.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConnectResult(plan=");
        builder.append(this.plan);
        builder.append(", nextPlan=");
        builder.append(this.nextPlan);
        builder.append(", throwable=");
        builder.append(this.throwable);
        builder.append(")");
        return builder.toString();
    }
}
