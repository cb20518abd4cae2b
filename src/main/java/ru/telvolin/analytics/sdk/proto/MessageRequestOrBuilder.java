/*
 * Read-only accessors for a protobuf lite message with two optional sub-messages, MmEvent and
 * MmMeta, each paired with a presence check.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageRequestOrBuilder extends
        MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();
    boolean hasMmEvent();
    /**
     * In MessageRequest this returns the default MmEvent when the field is unset, so only
     * hasMmEvent tells absence apart.
     */
    MmEvent getMmEvent();
    boolean hasMmMeta();
    MmMeta getMmMeta();
    @Override
    boolean isInitialized();
}
