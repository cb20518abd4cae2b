package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MessageRequest extends
        GeneratedMessageLite<
                MessageRequest, MessageRequest.Builder> implements
        MessageRequestOrBuilder {
    private MessageRequest() {
    }
    public static final int MM_EVENT_FIELD_NUMBER = 1;
    private MmEvent mmEvent_;
    @Override
    public boolean hasMmEvent() {
        return mmEvent_ != null;
    }
    @Override
    public MmEvent getMmEvent() {
        return mmEvent_ == null ? MmEvent.getDefaultInstance() : mmEvent_;
    }
    private void setMmEvent(MmEvent value) {
        if (value == null) {
            throw new NullPointerException();
        }
        mmEvent_ = value;
    }
    private void mergeMmEvent(MmEvent value) {
        if (value == null) { throw new
                NullPointerException(); }
        if (mmEvent_ != null &&
                mmEvent_ != MmEvent.getDefaultInstance()) {
            mmEvent_ =
                    MmEvent.newBuilder(mmEvent_).mergeFrom(value).buildPartial();
        } else {
            mmEvent_ = value;
        }
    }
    private void clearMmEvent() {  mmEvent_ = null;  }

    public static final int MM_META_FIELD_NUMBER = 2;
    private MmMeta mmMeta_;
    @Override
    public boolean hasMmMeta() {
        return mmMeta_ != null;
    }
    @Override
    public MmMeta getMmMeta() {
        return mmMeta_ == null ? MmMeta.getDefaultInstance() : mmMeta_;
    }
    private void setMmMeta(MmMeta value) {
        if (value == null) {
            throw new NullPointerException();
        }
        mmMeta_ = value;
    }
    private void mergeMmMeta(MmMeta value) {
        if (value == null) { throw new
                NullPointerException(); }
        if (mmMeta_ != null &&
                mmMeta_ != MmMeta.getDefaultInstance()) {
            mmMeta_ =
                    MmMeta.newBuilder(mmMeta_).mergeFrom(value).buildPartial();
        } else {
            mmMeta_ = value;
        }
    }
    private void clearMmMeta() {  mmMeta_ = null;  }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "mmEvent_",
                        "mmMeta_",
                };
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000" +
                                "\u0000\u0000\u0001\t\u0002\t", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MessageRequest> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (MessageRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MessageRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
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
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MessageRequest, Builder> implements
            MessageRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
        @Override
        public boolean hasMmEvent() {
            return instance.hasMmEvent();
        }
        @Override
        public MmEvent getMmEvent() {
            return instance.getMmEvent();
        }
        public Builder setMmEvent(MmEvent value) {
            copyOnWrite();
            instance.setMmEvent(value);
            return this;
        }
        public Builder setMmEvent(
                MmEvent.Builder builderForValue) {
            copyOnWrite();
            instance.setMmEvent(builderForValue.build());
            return this;
        }
        public Builder mergeMmEvent(MmEvent
                                            value) {
            copyOnWrite();
            instance.mergeMmEvent(value);
            return this;
        }
        public Builder clearMmEvent() {
            copyOnWrite();
            instance.clearMmEvent();
            return this;
        }

        @Override
        public boolean hasMmMeta() {
            return instance.hasMmMeta();
        }
        @Override
        public MmMeta getMmMeta() {
            return instance.getMmMeta();
        }
        public Builder setMmMeta(MmMeta value) {
            copyOnWrite();
            instance.setMmMeta(value);
            return this;
        }
        public Builder setMmMeta(
                MmMeta.Builder builderForValue) {
            copyOnWrite();
            instance.setMmMeta(builderForValue.build());
            return this;
        }
        public Builder mergeMmMeta(MmMeta
                                           value) {
            copyOnWrite();
            instance.mergeMmMeta(value);
            return this;
        }
        public Builder clearMmMeta() {
            copyOnWrite();
            instance.clearMmMeta();
            return this;
        }
    }
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MessageRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static MessageRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.<MessageRequest>parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private static final MessageRequest DEFAULT_INSTANCE;
    static {
        MessageRequest defaultInstance = new MessageRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MessageRequest.class, defaultInstance);
    }

    public static MessageRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MessageRequest> PARSER;

    public static Parser<MessageRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
