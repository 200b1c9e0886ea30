/*
 * Supplies plans to the connect loop, decides retries and cancellation, and exposes the target
 * address and request.
 */
package connect;

import java.io.IOException;

import okhttp3.Address;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.internal.connection.RealConnection;

public interface Connection {
    ConnectPlan getPlan() throws IOException;

    boolean isPlanAllowed(HttpUrl url);

    boolean shouldRetry(RealConnection failedConnection);

    boolean isCanceled();

    Address getAddress();

    Request getRequest();
}
