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

public final class MetaSession extends
        GeneratedMessageLite<MetaSession, MetaSession.Builder> implements
        MetaSessionOrBuilder {
    private static final MetaSession DEFAULT_INSTANCE;
    private static volatile Parser<MetaSession> PARSER;
    public static final int MA_DEEPLINK_MC_FIELD_NUMBER = 6;
    public static final int MA_DEV_SC_FIELD_NUMBER = 4;
    public static final int MA_MC_FIELD_NUMBER = 2;
    public static final int MA_SC_FIELD_NUMBER = 3;
    public static final int MA_SID_FIELD_NUMBER = 1;
    // Presence bits: 1 = maDevSc_, 2 = maDeeplinkMc_
    private int bitField0_;
    private int maDevSc_;
    private long maMc_;
    private long maSc_;
    private String maSid_;
    private String maDeeplinkMc_;

    public static final class Builder extends
            GeneratedMessageLite.Builder<MetaSession, Builder> implements
            MetaSessionOrBuilder {
        private Builder() {
            super(MetaSession.defaultInstanceForBuilder());
        }

        public Builder clearMaDeeplinkMc() {
            copyOnWrite();
            MetaSession.clearMaDeeplinkMc2(this.instance);
            return this;
        }

        public Builder clearMaDevSc() {
            copyOnWrite();
            MetaSession.clearMaDevSc2(this.instance);
            return this;
        }

        public Builder clearMaMc() {
            copyOnWrite();
            MetaSession.clearMaMc2(this.instance);
            return this;
        }

        public Builder clearMaSc() {
            copyOnWrite();
            MetaSession.clearMaSc2(this.instance);
            return this;
        }

        public Builder clearMaSid() {
            copyOnWrite();
            MetaSession.clearMaSid2(this.instance);
            return this;
        }

        @Override
        public String getMaDeeplinkMc() {
            return this.instance.getMaDeeplinkMc();
        }

        @Override
        public ByteString getMaDeeplinkMcBytes() {
            return this.instance.getMaDeeplinkMcBytes();
        }

        @Override
        public int getMaDevSc() {
            return this.instance.getMaDevSc();
        }

        @Override
        public long getMaMc() {
            return this.instance.getMaMc();
        }

        @Override
        public long getMaSc() {
            return this.instance.getMaSc();
        }

        @Override
        public String getMaSid() {
            return this.instance.getMaSid();
        }

        @Override
        public ByteString getMaSidBytes() {
            return this.instance.getMaSidBytes();
        }

        @Override
        public boolean hasMaDeeplinkMc() {
            return this.instance.hasMaDeeplinkMc();
        }

        @Override
        public boolean hasMaDevSc() {
            return this.instance.hasMaDevSc();
        }

        public Builder setMaDeeplinkMc(String value) {
            copyOnWrite();
            MetaSession.setMaDeeplinkMc2(this.instance, value);
            return this;
        }

        public Builder setMaDeeplinkMcBytes(ByteString value) {
            copyOnWrite();
            MetaSession.setMaDeeplinkMcBytes2(this.instance, value);
            return this;
        }

        public Builder setMaDevSc(int value) {
            copyOnWrite();
            MetaSession.setMaDevSc2(this.instance, value);
            return this;
        }

        public Builder setMaMc(long value) {
            copyOnWrite();
            MetaSession.setMaMc2(this.instance, value);
            return this;
        }

        public Builder setMaSc(long value) {
            copyOnWrite();
            MetaSession.setMaSc2(this.instance, value);
            return this;
        }

        public Builder setMaSid(String value) {
            copyOnWrite();
            MetaSession.setMaSid2(this.instance, value);
            return this;
        }

        public Builder setMaSidBytes(ByteString value) {
            copyOnWrite();
            MetaSession.setMaSidBytes2(this.instance, value);
            return this;
        }
    }

    private MetaSession() {
        this.maSid_ = "";
        this.maDeeplinkMc_ = "";
    }

    private void clearMaDeeplinkMc() {
        this.bitField0_ &= -3;
        this.maDeeplinkMc_ = getDefaultInstance().getMaDeeplinkMc();
    }

    private void clearMaDevSc() {
        this.bitField0_ &= -2;
        this.maDevSc_ = 0;
    }

    private void clearMaMc() {
        this.maMc_ = 0;
    }

    private void clearMaSc() {
        this.maSc_ = 0;
    }

    private void clearMaSid() {
        this.maSid_ = getDefaultInstance().getMaSid();
    }

    public static MetaSession getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MetaSession prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static MetaSession parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MetaSession parseDelimitedFrom(InputStream input,
                                                 ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    public static MetaSession parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetaSession parseFrom(ByteBuffer data,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static MetaSession parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetaSession parseFrom(ByteString data,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static MetaSession parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MetaSession parseFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static MetaSession parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MetaSession parseFrom(InputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input,
                extensionRegistry);
    }

    public static MetaSession parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MetaSession parseFrom(byte[] data,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public static Parser<MetaSession> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMaDeeplinkMc(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.maDeeplinkMc_ = value;
    }

    private void setMaDeeplinkMcBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maDeeplinkMc_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    private void setMaDevSc(int value) {
        this.bitField0_ |= 1;
        this.maDevSc_ = value;
    }

    private void setMaMc(long value) {
        this.maMc_ = value;
    }

    private void setMaSc(long value) {
        this.maSc_ = value;
    }

    private void setMaSid(String value) {
        value.getClass();
        this.maSid_ = value;
    }

    private void setMaSidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maSid_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0,
                                      Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MetaSession();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite
                        .newMessageInfo(
                                DEFAULT_INSTANCE,
                                "\0\u0005\0\u0001\u0001\u0006\u0005\0\0\0\u0001\u0208\u0002\u0002\u0003\u0002\u0004\u1004\0\u0006\u1208\u0001",
                                new Object[]{"bitField0_", "maSid_",
                                        "maMc_", "maSc_", "maDevSc_",
                                        "maDeeplinkMc_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MetaSession> parser = PARSER;
                if (parser == null) {
                    synchronized (MetaSession.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getMaDeeplinkMc() {
        return this.maDeeplinkMc_;
    }

    @Override
    public ByteString getMaDeeplinkMcBytes() {
        return ByteString.copyFromUtf8(this.maDeeplinkMc_);
    }

    @Override
    public int getMaDevSc() {
        return this.maDevSc_;
    }

    @Override
    public long getMaMc() {
        return this.maMc_;
    }

    @Override
    public long getMaSc() {
        return this.maSc_;
    }

    @Override
    public String getMaSid() {
        return this.maSid_;
    }

    @Override
    public ByteString getMaSidBytes() {
        return ByteString.copyFromUtf8(this.maSid_);
    }

    @Override
    public boolean hasMaDeeplinkMc() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasMaDevSc() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        DEFAULT_INSTANCE = new MetaSession();
        GeneratedMessageLite
                .registerDefaultInstance(MetaSession.class,
                        DEFAULT_INSTANCE);
    }

    static void clearMaDeeplinkMc2(MetaSession x0) {
        x0.clearMaDeeplinkMc();
    }

    static void clearMaDevSc2(MetaSession x0) {
        x0.clearMaDevSc();
    }

    static void clearMaMc2(MetaSession x0) {
        x0.clearMaMc();
    }

    static void clearMaSc2(MetaSession x0) {
        x0.clearMaSc();
    }

    static void clearMaSid2(MetaSession x0) {
        x0.clearMaSid();
    }

    static void setMaDeeplinkMc2(MetaSession x0, String x1) {
        x0.setMaDeeplinkMc(x1);
    }

    static void setMaDeeplinkMcBytes2(MetaSession x0, ByteString x1) {
        x0.setMaDeeplinkMcBytes(x1);
    }

    static void setMaDevSc2(MetaSession x0, int x1) {
        x0.setMaDevSc(x1);
    }

    static void setMaMc2(MetaSession x0, long x1) {
        x0.setMaMc(x1);
    }

    static void setMaSc2(MetaSession x0, long x1) {
        x0.setMaSc(x1);
    }

    static void setMaSid2(MetaSession x0, String x1) {
        x0.setMaSid(x1);
    }

    static void setMaSidBytes2(MetaSession x0, ByteString x1) {
        x0.setMaSidBytes(x1);
    }

    static MetaSession defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }
}
