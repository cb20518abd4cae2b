// Stand-in for the push SDK's in-app popup and token modules (not served by any registry): only the members this app calls.
package unregistration;

/** Push token unregistration: nothing is sent. */
public final class TokenUnregistrar {
    private TokenUnregistrar() {
    }

    public static void unregister(String pushToken) {
    }
}
