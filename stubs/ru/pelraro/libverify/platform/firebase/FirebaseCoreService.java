// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.platform.firebase;

/** The SDK's Firebase messaging part; it has no service of its own to hand out, so a() is null. */
public final class FirebaseCoreService {
    private FirebaseCoreService() {
    }

    public static Object a() {
        return null;
    }
}
