/*
 * Read-only accessors for a protobuf lite message's repeated MessageRequest entries: the whole
 * list, one entry by position, and the count.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListMessageRequestOrBuilder extends
        MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    List<MessageRequest>
    getMessageRequestList();

    /**
     * The index runs from zero to getMessageRequestCount() minus one.
     */
    MessageRequest getMessageRequest(int index);

    int getMessageRequestCount();

    @Override
    boolean isInitialized();
}
