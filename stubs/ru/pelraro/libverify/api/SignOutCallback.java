// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.api;

/** Told once a sign-out has finished. */
public interface SignOutCallback {
    void onCompleted(boolean result);
}
