/*
 * Read-only accessors shared by MetaSession and its Builder, whose getters read the message being
 * built.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MetaSessionOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    String getMaDeeplinkMc();

    ByteString getMaDeeplinkMcBytes();

    int getMaDevSc();

    long getMaMc();

    long getMaSc();

    String getMaSid();

    ByteString getMaSidBytes();

    /**
     * Only these two fields have presence checks; the other getters return zero or an empty string
     * when unset.
     */
    boolean hasMaDeeplinkMc();

    boolean hasMaDevSc();

    @Override
    boolean isInitialized();
}
