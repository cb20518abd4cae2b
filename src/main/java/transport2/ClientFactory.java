package transport2;

import message.Request;

import client.Client;

@FunctionalInterface
public interface ClientFactory {
    /**
     * Builds a client for the given request.
     */
    Client createClient(Request request);
}
