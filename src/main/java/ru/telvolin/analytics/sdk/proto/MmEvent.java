package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code MmEvent}
 */
public final class MmEvent extends
        GeneratedMessageLite<MmEvent, MmEvent.Builder> implements
        MmEventOrBuilder {
    private MmEvent() {
        maTimestamp_ = "";
        maEvent_ = "";
        maEventType_ = "";
        maTitle_ = "";
        maCrossLink_ = "";
        stackTrace_ = "";
        maCrashCause_ = "";
    }

    private int bitField0_;
    public static final int MA_TIMESTAMP_FIELD_NUMBER = 1;
    private String maTimestamp_;
    /**
     * <code>string ma_timestamp = 1;</code>
     * @return The maTimestamp.
     */
    @Override
    public String getMaTimestamp() {
        return maTimestamp_;
    }
    /**
     * <code>string ma_timestamp = 1;</code>
     * @return The bytes for maTimestamp.
     */
    @Override
    public ByteString
            getMaTimestampBytes() {
        return ByteString.copyFromUtf8(maTimestamp_);
    }
    /**
     * <code>string ma_timestamp = 1;</code>
     * @param value The maTimestamp to set.
     */
    private void setMaTimestamp(
            String value) {
        value.getClass();

        maTimestamp_ = value;
    }
    /**
     * <code>string ma_timestamp = 1;</code>
     */
    private void clearMaTimestamp() {

        maTimestamp_ = getDefaultInstance().getMaTimestamp();
    }
    /**
     * <code>string ma_timestamp = 1;</code>
     * @param value The bytes for maTimestamp to set.
     */
    private void setMaTimestampBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maTimestamp_ = value.toStringUtf8();

    }

    public static final int MA_EVENT_FIELD_NUMBER = 2;
    private String maEvent_;
    /**
     * <code>string ma_event = 2;</code>
     * @return The maEvent.
     */
    @Override
    public String getMaEvent() {
        return maEvent_;
    }
    /**
     * <code>string ma_event = 2;</code>
     * @return The bytes for maEvent.
     */
    @Override
    public ByteString
            getMaEventBytes() {
        return ByteString.copyFromUtf8(maEvent_);
    }
    /**
     * <code>string ma_event = 2;</code>
     * @param value The maEvent to set.
     */
    private void setMaEvent(
            String value) {
        value.getClass();

        maEvent_ = value;
    }
    /**
     * <code>string ma_event = 2;</code>
     */
    private void clearMaEvent() {

        maEvent_ = getDefaultInstance().getMaEvent();
    }
    /**
     * <code>string ma_event = 2;</code>
     * @param value The bytes for maEvent to set.
     */
    private void setMaEventBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maEvent_ = value.toStringUtf8();

    }

    public static final int MA_EVENT_TYPE_FIELD_NUMBER = 3;
    private String maEventType_;
    /**
     * <code>string ma_event_type = 3;</code>
     * @return The maEventType.
     */
    @Override
    public String getMaEventType() {
        return maEventType_;
    }
    /**
     * <code>string ma_event_type = 3;</code>
     * @return The bytes for maEventType.
     */
    @Override
    public ByteString
            getMaEventTypeBytes() {
        return ByteString.copyFromUtf8(maEventType_);
    }
    /**
     * <code>string ma_event_type = 3;</code>
     * @param value The maEventType to set.
     */
    private void setMaEventType(
            String value) {
        value.getClass();

        maEventType_ = value;
    }
    /**
     * <code>string ma_event_type = 3;</code>
     */
    private void clearMaEventType() {

        maEventType_ = getDefaultInstance().getMaEventType();
    }
    /**
     * <code>string ma_event_type = 3;</code>
     * @param value The bytes for maEventType to set.
     */
    private void setMaEventTypeBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maEventType_ = value.toStringUtf8();

    }

    public static final int MA_TITLE_FIELD_NUMBER = 4;
    private String maTitle_;
    /**
     * <code>optional string ma_title = 4;</code>
     * @return Whether the maTitle field is set.
     */
    @Override
    public boolean hasMaTitle() {
        return ((bitField0_ & 1) != 0);
    }
    /**
     * <code>optional string ma_title = 4;</code>
     * @return The maTitle.
     */
    @Override
    public String getMaTitle() {
        return maTitle_;
    }
    /**
     * <code>optional string ma_title = 4;</code>
     * @return The bytes for maTitle.
     */
    @Override
    public ByteString
            getMaTitleBytes() {
        return ByteString.copyFromUtf8(maTitle_);
    }
    /**
     * <code>optional string ma_title = 4;</code>
     * @param value The maTitle to set.
     */
    private void setMaTitle(
            String value) {
        value.getClass();
        bitField0_ |= 1;
        maTitle_ = value;
    }
    /**
     * <code>optional string ma_title = 4;</code>
     */
    private void clearMaTitle() {
        bitField0_ = (bitField0_ & ~1);
        maTitle_ = getDefaultInstance().getMaTitle();
    }
    /**
     * <code>optional string ma_title = 4;</code>
     * @param value The bytes for maTitle to set.
     */
    private void setMaTitleBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maTitle_ = value.toStringUtf8();
        bitField0_ |= 1;
    }

    public static final int MA_CROSS_LINK_FIELD_NUMBER = 5;
    private String maCrossLink_;
    /**
     * <code>optional string ma_cross_link = 5;</code>
     * @return Whether the maCrossLink field is set.
     */
    @Override
    public boolean hasMaCrossLink() {
        return ((bitField0_ & 2) != 0);
    }
    /**
     * <code>optional string ma_cross_link = 5;</code>
     * @return The maCrossLink.
     */
    @Override
    public String getMaCrossLink() {
        return maCrossLink_;
    }
    /**
     * <code>optional string ma_cross_link = 5;</code>
     * @return The bytes for maCrossLink.
     */
    @Override
    public ByteString
            getMaCrossLinkBytes() {
        return ByteString.copyFromUtf8(maCrossLink_);
    }
    /**
     * <code>optional string ma_cross_link = 5;</code>
     * @param value The maCrossLink to set.
     */
    private void setMaCrossLink(
            String value) {
        value.getClass();
        bitField0_ |= 2;
        maCrossLink_ = value;
    }
    /**
     * <code>optional string ma_cross_link = 5;</code>
     */
    private void clearMaCrossLink() {
        bitField0_ = (bitField0_ & ~2);
        maCrossLink_ = getDefaultInstance().getMaCrossLink();
    }
    /**
     * <code>optional string ma_cross_link = 5;</code>
     * @param value The bytes for maCrossLink to set.
     */
    private void setMaCrossLinkBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maCrossLink_ = value.toStringUtf8();
        bitField0_ |= 2;
    }

    public static final int STACK_TRACE_FIELD_NUMBER = 6;
    private String stackTrace_;
    /**
     * <code>optional string stack_trace = 6;</code>
     * @return Whether the stackTrace field is set.
     */
    @Override
    public boolean hasStackTrace() {
        return ((bitField0_ & 4) != 0);
    }
    /**
     * <code>optional string stack_trace = 6;</code>
     * @return The stackTrace.
     */
    @Override
    public String getStackTrace() {
        return stackTrace_;
    }
    /**
     * <code>optional string stack_trace = 6;</code>
     * @return The bytes for stackTrace.
     */
    @Override
    public ByteString
            getStackTraceBytes() {
        return ByteString.copyFromUtf8(stackTrace_);
    }
    /**
     * <code>optional string stack_trace = 6;</code>
     * @param value The stackTrace to set.
     */
    private void setStackTrace(
            String value) {
        value.getClass();
        bitField0_ |= 4;
        stackTrace_ = value;
    }
    /**
     * <code>optional string stack_trace = 6;</code>
     */
    private void clearStackTrace() {
        bitField0_ = (bitField0_ & ~4);
        stackTrace_ = getDefaultInstance().getStackTrace();
    }
    /**
     * <code>optional string stack_trace = 6;</code>
     * @param value The bytes for stackTrace to set.
     */
    private void setStackTraceBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        stackTrace_ = value.toStringUtf8();
        bitField0_ |= 4;
    }

    public static final int CONTENT_OBJECT_FIELD_NUMBER = 7;
    private MapField contentObject_;
    /**
     * <code>MapField content_object = 7;</code>
     * @return Whether the contentObject field is set.
     */
    @Override
    public boolean hasContentObject() {
        return ((bitField0_ & 8) != 0);
    }
    /**
     * <code>MapField content_object = 7;</code>
     * @return The contentObject, or the default instance when unset.
     */
    @Override
    public MapField getContentObject() {
        return contentObject_ == null ? MapField.getDefaultInstance() : contentObject_;
    }
    private void setContentObject(
            MapField value) {
        value.getClass();
        contentObject_ = value;
        bitField0_ |= 8;
    }
    private void mergeContentObject(MapField value) {
        value.getClass();
        MapField contentObject_1 = contentObject_;
        if (contentObject_1 != null && contentObject_1 != MapField.getDefaultInstance()) {
            contentObject_ =
                    MapField.newBuilder(contentObject_)
                            .mergeFrom(value)
                            .buildPartial();
        } else {
            contentObject_ = value;
        }
        bitField0_ |= 8;
    }
    private void clearContentObject() { contentObject_ = null;
        bitField0_ = (bitField0_ & ~8);
    }

    public static final int MA_ECOSYSTEM_OBJECT_FIELD_NUMBER = 9;
    private MapField maEcosystemObject_;
    /**
     * <code>MapField ma_ecosystem_object = 9;</code>
     * @return Whether the maEcosystemObject field is set.
     */
    @Override
    public boolean hasMaEcosystemObject() {
        return ((bitField0_ & 16) != 0);
    }
    /**
     * <code>MapField ma_ecosystem_object = 9;</code>
     * @return The maEcosystemObject, or the default instance when unset.
     */
    @Override
    public MapField getMaEcosystemObject() {
        return maEcosystemObject_ == null ? MapField.getDefaultInstance() : maEcosystemObject_;
    }
    private void setMaEcosystemObject(
            MapField value) {
        value.getClass();
        maEcosystemObject_ = value;
        bitField0_ |= 16;
    }
    private void mergeMaEcosystemObject(MapField value) {
        value.getClass();
        MapField maEcosystemObject_1 = maEcosystemObject_;
        if (maEcosystemObject_1 != null && maEcosystemObject_1 != MapField.getDefaultInstance()) {
            maEcosystemObject_ =
                    MapField.newBuilder(maEcosystemObject_)
                            .mergeFrom(value)
                            .buildPartial();
        } else {
            maEcosystemObject_ = value;
        }
        bitField0_ |= 16;
    }
    private void clearMaEcosystemObject() { maEcosystemObject_ = null;
        bitField0_ = (bitField0_ & ~16);
    }

    public static final int MA_EVENT_DATA_FIELD_NUMBER = 10;
    private MapField maEventData_;
    /**
     * <code>MapField ma_event_data = 10;</code>
     * @return Whether the maEventData field is set.
     */
    @Override
    public boolean hasMaEventData() {
        return ((bitField0_ & 32) != 0);
    }
    /**
     * <code>MapField ma_event_data = 10;</code>
     * @return The maEventData, or the default instance when unset.
     */
    @Override
    public MapField getMaEventData() {
        return maEventData_ == null ? MapField.getDefaultInstance() : maEventData_;
    }
    private void setMaEventData(
            MapField value) {
        value.getClass();
        maEventData_ = value;
        bitField0_ |= 32;
    }
    private void mergeMaEventData(MapField value) {
        value.getClass();
        MapField maEventData_1 = maEventData_;
        if (maEventData_1 != null && maEventData_1 != MapField.getDefaultInstance()) {
            maEventData_ =
                    MapField.newBuilder(maEventData_)
                            .mergeFrom(value)
                            .buildPartial();
        } else {
            maEventData_ = value;
        }
        bitField0_ |= 32;
    }
    private void clearMaEventData() { maEventData_ = null;
        bitField0_ = (bitField0_ & ~32);
    }

    public static final int MA_CRASH_CAUSE_FIELD_NUMBER = 11;
    private String maCrashCause_;
    /**
     * <code>optional string ma_crash_cause = 11;</code>
     * @return Whether the maCrashCause field is set.
     */
    @Override
    public boolean hasMaCrashCause() {
        return ((bitField0_ & 64) != 0);
    }
    /**
     * <code>optional string ma_crash_cause = 11;</code>
     * @return The maCrashCause.
     */
    @Override
    public String getMaCrashCause() {
        return maCrashCause_;
    }
    /**
     * <code>optional string ma_crash_cause = 11;</code>
     * @return The bytes for maCrashCause.
     */
    @Override
    public ByteString
            getMaCrashCauseBytes() {
        return ByteString.copyFromUtf8(maCrashCause_);
    }
    /**
     * <code>optional string ma_crash_cause = 11;</code>
     * @param value The maCrashCause to set.
     */
    private void setMaCrashCause(
            String value) {
        value.getClass();
        bitField0_ |= 64;
        maCrashCause_ = value;
    }
    /**
     * <code>optional string ma_crash_cause = 11;</code>
     */
    private void clearMaCrashCause() {
        bitField0_ = (bitField0_ & ~64);
        maCrashCause_ = getDefaultInstance().getMaCrashCause();
    }
    /**
     * <code>optional string ma_crash_cause = 11;</code>
     * @param value The bytes for maCrashCause to set.
     */
    private void setMaCrashCauseBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maCrashCause_ = value.toStringUtf8();
        bitField0_ |= 64;
    }

    public static MmEvent parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MmEvent parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MmEvent parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MmEvent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MmEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MmEvent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MmEvent parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MmEvent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MmEvent parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MmEvent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MmEvent parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MmEvent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MmEvent prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code MmEvent}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MmEvent, Builder> implements
            MmEventOrBuilder {
        // Construct using MmEvent.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string ma_timestamp = 1;</code>
         * @return The maTimestamp.
         */
        @Override
        public String getMaTimestamp() {
            return instance.getMaTimestamp();
        }
        /**
         * <code>string ma_timestamp = 1;</code>
         * @return The bytes for maTimestamp.
         */
        @Override
        public ByteString
                getMaTimestampBytes() {
            return instance.getMaTimestampBytes();
        }
        /**
         * <code>string ma_timestamp = 1;</code>
         * @param value The maTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setMaTimestamp(
                String value) {
            copyOnWrite();
            instance.setMaTimestamp(value);
            return this;
        }
        /**
         * <code>string ma_timestamp = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaTimestamp() {
            copyOnWrite();
            instance.clearMaTimestamp();
            return this;
        }
        /**
         * <code>string ma_timestamp = 1;</code>
         * @param value The bytes for maTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setMaTimestampBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMaTimestampBytes(value);
            return this;
        }

        /**
         * <code>string ma_event = 2;</code>
         * @return The maEvent.
         */
        @Override
        public String getMaEvent() {
            return instance.getMaEvent();
        }
        /**
         * <code>string ma_event = 2;</code>
         * @return The bytes for maEvent.
         */
        @Override
        public ByteString
                getMaEventBytes() {
            return instance.getMaEventBytes();
        }
        /**
         * <code>string ma_event = 2;</code>
         * @param value The maEvent to set.
         * @return This builder for chaining.
         */
        public Builder setMaEvent(
                String value) {
            copyOnWrite();
            instance.setMaEvent(value);
            return this;
        }
        /**
         * <code>string ma_event = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaEvent() {
            copyOnWrite();
            instance.clearMaEvent();
            return this;
        }
        /**
         * <code>string ma_event = 2;</code>
         * @param value The bytes for maEvent to set.
         * @return This builder for chaining.
         */
        public Builder setMaEventBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMaEventBytes(value);
            return this;
        }

        /**
         * <code>string ma_event_type = 3;</code>
         * @return The maEventType.
         */
        @Override
        public String getMaEventType() {
            return instance.getMaEventType();
        }
        /**
         * <code>string ma_event_type = 3;</code>
         * @return The bytes for maEventType.
         */
        @Override
        public ByteString
                getMaEventTypeBytes() {
            return instance.getMaEventTypeBytes();
        }
        /**
         * <code>string ma_event_type = 3;</code>
         * @param value The maEventType to set.
         * @return This builder for chaining.
         */
        public Builder setMaEventType(
                String value) {
            copyOnWrite();
            instance.setMaEventType(value);
            return this;
        }
        /**
         * <code>string ma_event_type = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaEventType() {
            copyOnWrite();
            instance.clearMaEventType();
            return this;
        }
        /**
         * <code>string ma_event_type = 3;</code>
         * @param value The bytes for maEventType to set.
         * @return This builder for chaining.
         */
        public Builder setMaEventTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMaEventTypeBytes(value);
            return this;
        }

        /**
         * <code>optional string ma_title = 4;</code>
         * @return Whether the maTitle field is set.
         */
        @Override
        public boolean hasMaTitle() {
            return instance.hasMaTitle();
        }
        /**
         * <code>optional string ma_title = 4;</code>
         * @return The maTitle.
         */
        @Override
        public String getMaTitle() {
            return instance.getMaTitle();
        }
        /**
         * <code>optional string ma_title = 4;</code>
         * @return The bytes for maTitle.
         */
        @Override
        public ByteString
                getMaTitleBytes() {
            return instance.getMaTitleBytes();
        }
        /**
         * <code>optional string ma_title = 4;</code>
         * @param value The maTitle to set.
         * @return This builder for chaining.
         */
        public Builder setMaTitle(
                String value) {
            copyOnWrite();
            instance.setMaTitle(value);
            return this;
        }
        /**
         * <code>optional string ma_title = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaTitle() {
            copyOnWrite();
            instance.clearMaTitle();
            return this;
        }
        /**
         * <code>optional string ma_title = 4;</code>
         * @param value The bytes for maTitle to set.
         * @return This builder for chaining.
         */
        public Builder setMaTitleBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMaTitleBytes(value);
            return this;
        }

        /**
         * <code>optional string ma_cross_link = 5;</code>
         * @return Whether the maCrossLink field is set.
         */
        @Override
        public boolean hasMaCrossLink() {
            return instance.hasMaCrossLink();
        }
        /**
         * <code>optional string ma_cross_link = 5;</code>
         * @return The maCrossLink.
         */
        @Override
        public String getMaCrossLink() {
            return instance.getMaCrossLink();
        }
        /**
         * <code>optional string ma_cross_link = 5;</code>
         * @return The bytes for maCrossLink.
         */
        @Override
        public ByteString
                getMaCrossLinkBytes() {
            return instance.getMaCrossLinkBytes();
        }
        /**
         * <code>optional string ma_cross_link = 5;</code>
         * @param value The maCrossLink to set.
         * @return This builder for chaining.
         */
        public Builder setMaCrossLink(
                String value) {
            copyOnWrite();
            instance.setMaCrossLink(value);
            return this;
        }
        /**
         * <code>optional string ma_cross_link = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaCrossLink() {
            copyOnWrite();
            instance.clearMaCrossLink();
            return this;
        }
        /**
         * <code>optional string ma_cross_link = 5;</code>
         * @param value The bytes for maCrossLink to set.
         * @return This builder for chaining.
         */
        public Builder setMaCrossLinkBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMaCrossLinkBytes(value);
            return this;
        }

        /**
         * <code>optional string stack_trace = 6;</code>
         * @return Whether the stackTrace field is set.
         */
        @Override
        public boolean hasStackTrace() {
            return instance.hasStackTrace();
        }
        /**
         * <code>optional string stack_trace = 6;</code>
         * @return The stackTrace.
         */
        @Override
        public String getStackTrace() {
            return instance.getStackTrace();
        }
        /**
         * <code>optional string stack_trace = 6;</code>
         * @return The bytes for stackTrace.
         */
        @Override
        public ByteString
                getStackTraceBytes() {
            return instance.getStackTraceBytes();
        }
        /**
         * <code>optional string stack_trace = 6;</code>
         * @param value The stackTrace to set.
         * @return This builder for chaining.
         */
        public Builder setStackTrace(
                String value) {
            copyOnWrite();
            instance.setStackTrace(value);
            return this;
        }
        /**
         * <code>optional string stack_trace = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearStackTrace() {
            copyOnWrite();
            instance.clearStackTrace();
            return this;
        }
        /**
         * <code>optional string stack_trace = 6;</code>
         * @param value The bytes for stackTrace to set.
         * @return This builder for chaining.
         */
        public Builder setStackTraceBytes(
                ByteString value) {
            copyOnWrite();
            instance.setStackTraceBytes(value);
            return this;
        }

        /**
         * <code>MapField content_object = 7;</code>
         * @return Whether the contentObject field is set.
         */
        @Override
        public boolean hasContentObject() {
            return instance.hasContentObject();
        }
        /**
         * <code>MapField content_object = 7;</code>
         * @return The contentObject.
         */
        @Override
        public MapField getContentObject() {
            return instance.getContentObject();
        }
        public Builder setContentObject(MapField value) { copyOnWrite();
            instance.setContentObject(value);
            return this;
        }
        public Builder setContentObject(
                MapField.Builder builderForValue) {
            copyOnWrite();
            instance.setContentObject(builderForValue.build());
            return this;
        }
        public Builder mergeContentObject(MapField value) { copyOnWrite();
            instance.mergeContentObject(value);
            return this;
        }
        public Builder clearContentObject() { copyOnWrite();
            instance.clearContentObject();
            return this;
        }

        /**
         * <code>MapField ma_ecosystem_object = 9;</code>
         * @return Whether the maEcosystemObject field is set.
         */
        @Override
        public boolean hasMaEcosystemObject() {
            return instance.hasMaEcosystemObject();
        }
        /**
         * <code>MapField ma_ecosystem_object = 9;</code>
         * @return The maEcosystemObject.
         */
        @Override
        public MapField getMaEcosystemObject() {
            return instance.getMaEcosystemObject();
        }
        public Builder setMaEcosystemObject(MapField value) { copyOnWrite();
            instance.setMaEcosystemObject(value);
            return this;
        }
        public Builder setMaEcosystemObject(
                MapField.Builder builderForValue) {
            copyOnWrite();
            instance.setMaEcosystemObject(builderForValue.build());
            return this;
        }
        public Builder mergeMaEcosystemObject(MapField value) { copyOnWrite();
            instance.mergeMaEcosystemObject(value);
            return this;
        }
        public Builder clearMaEcosystemObject() { copyOnWrite();
            instance.clearMaEcosystemObject();
            return this;
        }

        /**
         * <code>MapField ma_event_data = 10;</code>
         * @return Whether the maEventData field is set.
         */
        @Override
        public boolean hasMaEventData() {
            return instance.hasMaEventData();
        }
        /**
         * <code>MapField ma_event_data = 10;</code>
         * @return The maEventData.
         */
        @Override
        public MapField getMaEventData() {
            return instance.getMaEventData();
        }
        public Builder setMaEventData(MapField value) { copyOnWrite();
            instance.setMaEventData(value);
            return this;
        }
        public Builder setMaEventData(
                MapField.Builder builderForValue) {
            copyOnWrite();
            instance.setMaEventData(builderForValue.build());
            return this;
        }
        public Builder mergeMaEventData(MapField value) { copyOnWrite();
            instance.mergeMaEventData(value);
            return this;
        }
        public Builder clearMaEventData() { copyOnWrite();
            instance.clearMaEventData();
            return this;
        }

        /**
         * <code>optional string ma_crash_cause = 11;</code>
         * @return Whether the maCrashCause field is set.
         */
        @Override
        public boolean hasMaCrashCause() {
            return instance.hasMaCrashCause();
        }
        /**
         * <code>optional string ma_crash_cause = 11;</code>
         * @return The maCrashCause.
         */
        @Override
        public String getMaCrashCause() {
            return instance.getMaCrashCause();
        }
        /**
         * <code>optional string ma_crash_cause = 11;</code>
         * @return The bytes for maCrashCause.
         */
        @Override
        public ByteString
                getMaCrashCauseBytes() {
            return instance.getMaCrashCauseBytes();
        }
        /**
         * <code>optional string ma_crash_cause = 11;</code>
         * @param value The maCrashCause to set.
         * @return This builder for chaining.
         */
        public Builder setMaCrashCause(
                String value) {
            copyOnWrite();
            instance.setMaCrashCause(value);
            return this;
        }
        /**
         * <code>optional string ma_crash_cause = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaCrashCause() {
            copyOnWrite();
            instance.clearMaCrashCause();
            return this;
        }
        /**
         * <code>optional string ma_crash_cause = 11;</code>
         * @param value The bytes for maCrashCause to set.
         * @return This builder for chaining.
         */
        public Builder setMaCrashCauseBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMaCrashCauseBytes(value);
            return this;
        }
    }
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MmEvent();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects =
                        new Object[] {
                                "bitField0_",
                                "maTimestamp_",
                                "maEvent_",
                                "maEventType_",
                                "maTitle_",
                                "maCrossLink_",
                                "stackTrace_",
                                "contentObject_",
                                "maEcosystemObject_",
                                "maEventData_",
                                "maCrashCause_",
                        };
                String info =
                        "\u0000\n\u0000\u0001\u0001\u000b\n\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0208\u0004\u1208\u0000\u0005\u1208\u0001\u0006\u1208\u0002" +
                                "\u0007\u1009\u0003\t\u1009\u0004\n\u1009\u0005\u000b\u1208\u0006";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MmEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (MmEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<MmEvent>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final MmEvent DEFAULT_INSTANCE;
    static {
        MmEvent defaultInstance = new MmEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MmEvent.class, defaultInstance);
    }

    public static MmEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MmEvent> PARSER;

    public static Parser<MmEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
