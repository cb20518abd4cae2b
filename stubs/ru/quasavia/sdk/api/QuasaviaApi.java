// Stand-in for the card-acquiring SDK (not served by any registry): only the members this app calls.
package ru.quasavia.sdk.api;

/** The SDK's backend API; nothing in the app calls it, and the stand-in makes no requests. */
public interface QuasaviaApi {
}
