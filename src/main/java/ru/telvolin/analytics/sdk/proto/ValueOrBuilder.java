/*
 * Defines the read methods that Value and its Builder both implement. In Value, each get method
 * returns its alternative only when that alternative is the one held, and otherwise returns a
 * default such as 0, false or an empty string.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ValueOrBuilder extends MessageLiteOrBuilder {
    boolean getBoolValue();

    @Override
    MessageLite getDefaultInstanceForType();

    double getDoubleValue();

    /**
     * In Value this returns KIND_NOT_SET when no alternative is held.
     */
    Value.KindCase getKindCase();

    long getLongValue();

    MapField getMapOfValues();

    ListMapsField getMapOfValuesList();

    NullValue getNullValue();

    int getNullValueValue();

    String getStringValue();

    ByteString getStringValueBytes();

    boolean hasBoolValue();

    boolean hasDoubleValue();

    boolean hasLongValue();

    boolean hasMapOfValues();

    boolean hasMapOfValuesList();

    boolean hasNullValue();

    boolean hasStringValue();

    @Override
    boolean isInitialized();
}
