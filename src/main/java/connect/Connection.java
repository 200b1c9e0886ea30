package connect;

import java.io.IOException;

import o2.Request;

import V2.Address;
import V2.HttpUrl;

/**
 * runPlan calls shouldRetry with null and checks isCanceled on every pass.
 */
public interface Connection {
    ConnectPlan getPlan() throws IOException;

    boolean isPlanAllowed(HttpUrl url);

    boolean shouldRetry(RealConnection failedConnection);

    boolean isCanceled();

    Address getAddress();

    Request getRequest();
}
