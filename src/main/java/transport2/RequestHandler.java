/*
 * Declares a single-method handler that turns an HTTP request into a response.
 */
package transport2;

import okhttp3.Request;
import okhttp3.Response;

@FunctionalInterface
public interface RequestHandler {
    Response handleRequest(Request request);
}
