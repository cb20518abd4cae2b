// Stand-in for the push SDK's in-app popup and token modules (not served by any registry): only the members this app calls.
package registration;

/** Push token registration: the token is kept, nothing is sent. */
public final class TokenRegistrar {
    private static volatile String token;

    private TokenRegistrar() {
    }

    public static void register(String pushToken) {
        token = pushToken;
    }
}
