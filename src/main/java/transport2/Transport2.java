/*
 * Combines client creation, request handling and closing into one transport interface with
 * listeners and a shutdown step. close calls shutdown and awaits the result with a ten-second
 * timeout, and the default handler returns an empty response.
 */
package transport2;

import lifecycle.ShutdownResult;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import policy.DataPolicy;
import okhttp3.Request;
import okhttp3.Response;

public interface Transport2 extends ClientFactory, RequestHandler, Closeable {

    default DataPolicy getDataPolicy() {
        return DataPolicy.IMMUTABLE_DATA;
    }

    @Override
    default void close() throws IOException {
        shutdown().await(10, TimeUnit.SECONDS);
    }

    @Override
    default Response handleRequest(Request request) {
        return Response.empty();
    }

    void addListener(Listener listener);

    ShutdownResult shutdown();
}
