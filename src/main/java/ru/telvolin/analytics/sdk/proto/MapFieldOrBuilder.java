package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Implemented by MapField and its Builder. A null key throws NullPointerException,
 * getMapOfValuesMap returns a read-only view, and getMapOfValuesOrThrow throws
 * IllegalArgumentException when the key is absent.
 */
public interface MapFieldOrBuilder extends
        MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    // map<string, .Value> map_of_values = 1;
    /**
     * <code>map&lt;string, .Value&gt; map_of_values = 1;</code>
     */
    int getMapOfValuesCount();
    /**
     * <code>map&lt;string, .Value&gt; map_of_values = 1;</code>
     */
    boolean containsMapOfValues(
            String key);
    /**
     * Use {@link #getMapOfValuesMap()} instead.
     */
    @Deprecated
    Map<String, Value>
    getMapOfValues();
    /**
     * <code>map&lt;string, .Value&gt; map_of_values = 1;</code>
     */
    Map<String, Value>
    getMapOfValuesMap();
    /**
     * <code>map&lt;string, .Value&gt; map_of_values = 1;</code>
     */

    /* nullable */
    Value getMapOfValuesOrDefault(
            String key,
            /* nullable */
            Value defaultValue);
    /**
     * <code>map&lt;string, .Value&gt; map_of_values = 1;</code>
     */

            Value getMapOfValuesOrThrow(
            String key);

    @Override
    boolean isInitialized();
}
