/*
 * Wire number 0 maps to NULL_VALUE. Any other number has no constant, so lookup returns null and
 * the verifier reports it out of range. UNRECOGNIZED stands for such values and has no number of
 * its own.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.Internal;

/**
 * The single-value enum of the Value.null_value field, as protobuf-lite generates it.
 */
public enum NullValue implements Internal.EnumLite {
    NULL_VALUE(0),
    UNRECOGNIZED(-1);

    public static final int NULL_VALUE_VALUE = 0;

    private static final Internal.EnumLiteMap<NullValue> internalValueMap =
            new Internal.EnumLiteMap<NullValue>() {
                @Override
                public NullValue findValueByNumber(int number) {
                    return NullValue.forNumber(number);
                }
            };

    private final int value;

    NullValue(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // The -1 given to UNRECOGNIZED is never returned; asking for its number throws instead.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static NullValue forNumber(int value) {
        // Every other number, -1 included, gives null here rather than UNRECOGNIZED.
        if (value == 0) {
            return NULL_VALUE;
        }
        return null;
    }

    public static Internal.EnumLiteMap<NullValue> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return new Internal.EnumVerifier() {
            @Override
            public boolean isInRange(int number) {
                return NullValue.forNumber(number) != null;
            }
        };
    }
}
