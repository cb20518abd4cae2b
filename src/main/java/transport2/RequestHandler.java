package transport2;

import message.Request;
import message.Response;

@FunctionalInterface
public interface RequestHandler {
    /**
     * Produces the response for one request.
     */
    Response handleRequest(Request request);
}
