/*
 * Declares a connection step that can be tried, fall back, chain onward, or become a connection.
 */
package connect;

import okhttp3.internal.connection.RealConnection;

public interface ConnectPlan {
    void cancel();

    ConnectResult connectWithFallback();

    ConnectResult attemptConnect();

    boolean isFinished();

    ConnectPlan getNextPlan();

    RealConnection toConnection();
}
