// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.verify.core.utils;

/** Marks a class the SDK stores as JSON through Gson. */
public interface Gsonable {
}
