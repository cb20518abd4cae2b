/*
 * Read-only accessor contract for an event message: each string field is exposed both as a String
 * and as a ByteString, and three fields use the MapField type.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MmEventOrBuilder extends MessageLiteOrBuilder {
    MapField getContentObject();

    @Override
    MessageLite getDefaultInstanceForType();

    String getMaCrashCause();

    ByteString getMaCrashCauseBytes();

    String getMaCrossLink();

    ByteString getMaCrossLinkBytes();

    MapField getMaEcosystemObject();

    String getMaEvent();

    ByteString getMaEventBytes();

    MapField getMaEventData();

    String getMaEventType();

    ByteString getMaEventTypeBytes();

    String getMaTimestamp();

    ByteString getMaTimestampBytes();

    String getMaTitle();

    ByteString getMaTitleBytes();

    String getStackTrace();

    ByteString getStackTraceBytes();

    /**
     * Seven fields have presence checks, including all three MapField ones; getMaEvent,
     * getMaEventType and getMaTimestamp have none, so an unset value cannot be told apart from a
     * default there.
     */
    boolean hasContentObject();

    boolean hasMaCrashCause();

    boolean hasMaCrossLink();

    boolean hasMaEcosystemObject();

    boolean hasMaEventData();

    boolean hasMaTitle();

    boolean hasStackTrace();

    @Override
    boolean isInitialized();
}
