// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.storage;

/** Configuration of one verification SDK instance. */
public interface InstanceConfig {
}
