/*
 * Declares a single-method factory that builds a client for an HTTP request.
 */
package transport2;

import okhttp3.Request;

import client.Client;

@FunctionalInterface
public interface ClientFactory {
    Client createClient(Request request);
}
