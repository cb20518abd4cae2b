package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class MmMeta extends GeneratedMessageLite<MmMeta, MmMeta.Builder> implements MmMetaOrBuilder {

    public static final int APP_META_FIELD_NUMBER = 7;
    public static final int APP_STATIC_FIELD_NUMBER = 8;
    public static final int EXPERIMENT_VARIANTS_FIELD_NUMBER = 9;
    public static final int MA_CLIENT_ID_FIELD_NUMBER = 1;
    public static final int MA_LANGUAGE_FIELD_NUMBER = 5;
    public static final int MA_R_FIELD_NUMBER = 2;
    public static final int MA_SR_FIELD_NUMBER = 4;
    public static final int META_SESSION_FIELD_NUMBER = 6;
    private static volatile Parser<MmMeta> PARSER;
    private static final MmMeta DEFAULT_INSTANCE;
    private AppMeta appMeta_;
    private AppStatic appStatic_;
    private int bitField0_;
    private long maR_;
    private MetaSession metaSession_;
    private String maClientId_ = "";
    private String maSr_ = "";
    private String maLanguage_ = "";
    private Internal.LongList experimentVariants_ = GeneratedMessageLite.emptyLongList();
    private int experimentVariantsMemoizedSerializedSize = -1;

    static {
        MmMeta mmMeta = new MmMeta();
        DEFAULT_INSTANCE = mmMeta;
        GeneratedMessageLite.registerDefaultInstance(MmMeta.class, mmMeta);
    }

    private MmMeta() {
    }

    static void proxyAddAllExperimentVariants(MmMeta instance, Iterable values) {
        instance.addAllExperimentVariants(values);
    }

    private void addAllExperimentVariants(Iterable<? extends Long> values) {
        ensureExperimentVariantsIsMutable();
        AbstractMessageLite.addAll(values, experimentVariants_);
    }

    private void addExperimentVariants(long value) {
        ensureExperimentVariantsIsMutable();
        experimentVariants_.addLong(value);
    }

    static void proxyAddExperimentVariants(MmMeta instance, long value) {
        instance.addExperimentVariants(value);
    }

    static void proxyClearAppMeta(MmMeta instance) {
        instance.clearAppMeta();
    }

    private void clearAppMeta() {
        appMeta_ = null;
        bitField0_ &= -2;
    }

    private void clearAppStatic() {
        appStatic_ = null;
        bitField0_ &= -3;
    }

    private void clearExperimentVariants() {
        experimentVariants_ = GeneratedMessageLite.emptyLongList();
    }

    private void clearMaClientId() {
        maClientId_ = getDefaultInstance().getMaClientId();
    }

    private void clearMaLanguage() {
        maLanguage_ = getDefaultInstance().getMaLanguage();
    }

    private void clearMaR() {
        maR_ = 0L;
    }

    private void clearMaSr() {
        maSr_ = getDefaultInstance().getMaSr();
    }

    private void clearMetaSession() {
        metaSession_ = null;
    }

    static void proxyClearAppStatic(MmMeta instance) {
        instance.clearAppStatic();
    }

    static void proxyClearExperimentVariants(MmMeta instance) {
        instance.clearExperimentVariants();
    }

    private void ensureExperimentVariantsIsMutable() {
        Internal.LongList protobufList = experimentVariants_;
        if (!protobufList.isModifiable()) {
            experimentVariants_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    static void proxyClearMaClientId(MmMeta instance) {
        instance.clearMaClientId();
    }

    static void proxyClearMaLanguage(MmMeta instance) {
        instance.clearMaLanguage();
    }

    public static MmMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void proxyClearMaR(MmMeta instance) {
        instance.clearMaR();
    }

    static void proxyClearMaSr(MmMeta instance) {
        instance.clearMaSr();
    }

    static void proxyClearMetaSession(MmMeta instance) {
        instance.clearMetaSession();
    }

    static void proxyMergeAppMeta(MmMeta instance, AppMeta value) {
        instance.mergeAppMeta(value);
    }

    private void mergeAppMeta(AppMeta value) {
        value.getClass();
        AppMeta appMeta_2 = appMeta_;
        if ((appMeta_2 == null) || (appMeta_2 == AppMeta.getDefaultInstance())) {
            appMeta_ = value;
        } else {
            appMeta_ = AppMeta.newBuilder(appMeta_).mergeFrom(value).buildPartial();
        }
        bitField0_ |= 1;
    }

    static void proxyMergeAppStatic(MmMeta instance, AppStatic value) {
        instance.mergeAppStatic(value);
    }

    private void mergeAppStatic(AppStatic value) {
        value.getClass();
        AppStatic appStatic_2 = appStatic_;
        if ((appStatic_2 == null) || (appStatic_2 == AppStatic.getDefaultInstance())) {
            appStatic_ = value;
        } else {
            appStatic_ = AppStatic.newBuilder(appStatic_).mergeFrom(value).buildPartial();
        }
        bitField0_ |= 2;
    }

    static void proxyMergeMetaSession(MmMeta instance, MetaSession value) {
        instance.mergeMetaSession(value);
    }

    private void mergeMetaSession(MetaSession value) {
        value.getClass();
        MetaSession metaSession_2 = metaSession_;
        if ((metaSession_2 == null) || (metaSession_2 == MetaSession.getDefaultInstance())) {
            metaSession_ = value;
        } else {
            metaSession_ = MetaSession.newBuilder(metaSession_).mergeFrom(value).buildPartial();
        }
    }

    static void proxySetAppMeta(MmMeta instance, AppMeta value) {
        instance.setAppMeta(value);
    }

    private void setAppMeta(AppMeta value) {
        value.getClass();
        appMeta_ = value;
        bitField0_ |= 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static void proxySetAppStatic(MmMeta instance, AppStatic value) {
        instance.setAppStatic(value);
    }

    private void setAppStatic(AppStatic value) {
        value.getClass();
        appStatic_ = value;
        bitField0_ |= 2;
    }

    static void proxySetExperimentVariants(MmMeta instance, int index, long value) {
        instance.setExperimentVariants(index, value);
    }

    private void setExperimentVariants(int index, long value) {
        ensureExperimentVariantsIsMutable();
        experimentVariants_.setLong(index, value);
    }

    public static MmMeta parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MmMeta parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<MmMeta> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static void proxySetMaClientId(MmMeta instance, String value) {
        instance.setMaClientId(value);
    }

    private void setMaClientId(String value) {
        value.getClass();
        maClientId_ = value;
    }

    static void proxySetMaClientIdBytes(MmMeta instance, ByteString value) {
        instance.setMaClientIdBytes(value);
    }

    private void setMaClientIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maClientId_ = value.toStringUtf8();
    }

    static void proxySetMaLanguage(MmMeta instance, String value) {
        instance.setMaLanguage(value);
    }

    private void setMaLanguage(String value) {
        value.getClass();
        maLanguage_ = value;
    }

    static void proxySetMaLanguageBytes(MmMeta instance, ByteString value) {
        instance.setMaLanguageBytes(value);
    }

    private void setMaLanguageBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maLanguage_ = value.toStringUtf8();
    }

    static void proxySetMaR(MmMeta instance, long value) {
        instance.setMaR(value);
    }

    private void setMaR(long value) {
        maR_ = value;
    }

    static void proxySetMaSr(MmMeta instance, String value) {
        instance.setMaSr(value);
    }

    private void setMaSr(String value) {
        value.getClass();
        maSr_ = value;
    }

    static void proxySetMaSrBytes(MmMeta instance, ByteString value) {
        instance.setMaSrBytes(value);
    }

    private void setMaSrBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        maSr_ = value.toStringUtf8();
    }

    static void proxySetMetaSession(MmMeta instance, MetaSession value) {
        instance.setMetaSession(value);
    }

    private void setMetaSession(MetaSession value) {
        value.getClass();
        metaSession_ = value;
    }

    static MmMeta proxyDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MmMeta();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0001\u0001\t\b\u0000\u0001\u0000\u0001\u0208\u0002\u0002\u0004\u0208\u0005\u0208\u0006\t\u0007\u1009\u0000\b\u1009\u0001\t%", new Object[]{"bitField0_", "maClientId_", "maR_", "maSr_", "maLanguage_", "metaSession_", "appMeta_", "appStatic_", "experimentVariants_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MmMeta> parser = PARSER;
                if (parser == null) {
                    synchronized (MmMeta.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public AppMeta getAppMeta() {
        AppMeta value = appMeta_;
        return value == null ? AppMeta.getDefaultInstance() : value;
    }

    @Override
    public AppStatic getAppStatic() {
        AppStatic value = appStatic_;
        return value == null ? AppStatic.getDefaultInstance() : value;
    }

    @Override
    public long getExperimentVariants(int index) {
        return experimentVariants_.getLong(index);
    }

    @Override
    public int getExperimentVariantsCount() {
        return experimentVariants_.size();
    }

    @Override
    public List<Long> getExperimentVariantsList() {
        return experimentVariants_;
    }

    @Override
    public String getMaClientId() {
        return maClientId_;
    }

    @Override
    public ByteString getMaClientIdBytes() {
        return ByteString.copyFromUtf8(maClientId_);
    }

    @Override
    public String getMaLanguage() {
        return maLanguage_;
    }

    @Override
    public ByteString getMaLanguageBytes() {
        return ByteString.copyFromUtf8(maLanguage_);
    }

    @Override
    public long getMaR() {
        return maR_;
    }

    @Override
    public String getMaSr() {
        return maSr_;
    }

    @Override
    public ByteString getMaSrBytes() {
        return ByteString.copyFromUtf8(maSr_);
    }

    @Override
    public MetaSession getMetaSession() {
        MetaSession value = metaSession_;
        return value == null ? MetaSession.getDefaultInstance() : value;
    }

    @Override
    public boolean hasAppMeta() {
        return (bitField0_ & 1) != 0;
    }

    @Override
    public boolean hasAppStatic() {
        return (bitField0_ & 2) != 0;
    }

    @Override
    public boolean hasMetaSession() {
        return metaSession_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MmMeta, Builder> implements MmMetaOrBuilder {

        public Builder addAllExperimentVariants(Iterable<? extends Long> values) {
            copyOnWrite();
            MmMeta.proxyAddAllExperimentVariants(instance, values);
            return this;
        }

        public Builder addExperimentVariants(long value) {
            copyOnWrite();
            MmMeta.proxyAddExperimentVariants(instance, value);
            return this;
        }

        public Builder clearAppMeta() {
            copyOnWrite();
            MmMeta.proxyClearAppMeta(instance);
            return this;
        }

        public Builder clearAppStatic() {
            copyOnWrite();
            MmMeta.proxyClearAppStatic(instance);
            return this;
        }

        public Builder clearExperimentVariants() {
            copyOnWrite();
            MmMeta.proxyClearExperimentVariants(instance);
            return this;
        }

        public Builder clearMaClientId() {
            copyOnWrite();
            MmMeta.proxyClearMaClientId(instance);
            return this;
        }

        public Builder clearMaLanguage() {
            copyOnWrite();
            MmMeta.proxyClearMaLanguage(instance);
            return this;
        }

        public Builder clearMaR() {
            copyOnWrite();
            MmMeta.proxyClearMaR(instance);
            return this;
        }

        public Builder clearMaSr() {
            copyOnWrite();
            MmMeta.proxyClearMaSr(instance);
            return this;
        }

        public Builder clearMetaSession() {
            copyOnWrite();
            MmMeta.proxyClearMetaSession(instance);
            return this;
        }

        @Override
        public AppMeta getAppMeta() {
            return instance.getAppMeta();
        }

        @Override
        public AppStatic getAppStatic() {
            return instance.getAppStatic();
        }

        @Override
        public long getExperimentVariants(int index) {
            return instance.getExperimentVariants(index);
        }

        @Override
        public int getExperimentVariantsCount() {
            return instance.getExperimentVariantsCount();
        }

        @Override
        public List<Long> getExperimentVariantsList() {
            return Collections.unmodifiableList(((MmMeta) instance).getExperimentVariantsList());
        }

        @Override
        public String getMaClientId() {
            return instance.getMaClientId();
        }

        @Override
        public ByteString getMaClientIdBytes() {
            return instance.getMaClientIdBytes();
        }

        @Override
        public String getMaLanguage() {
            return instance.getMaLanguage();
        }

        @Override
        public ByteString getMaLanguageBytes() {
            return instance.getMaLanguageBytes();
        }

        @Override
        public long getMaR() {
            return instance.getMaR();
        }

        @Override
        public String getMaSr() {
            return instance.getMaSr();
        }

        @Override
        public ByteString getMaSrBytes() {
            return instance.getMaSrBytes();
        }

        @Override
        public MetaSession getMetaSession() {
            return instance.getMetaSession();
        }

        @Override
        public boolean hasAppMeta() {
            return instance.hasAppMeta();
        }

        @Override
        public boolean hasAppStatic() {
            return instance.hasAppStatic();
        }

        @Override
        public boolean hasMetaSession() {
            return instance.hasMetaSession();
        }

        public Builder mergeAppMeta(AppMeta value) {
            copyOnWrite();
            MmMeta.proxyMergeAppMeta(instance, value);
            return this;
        }

        public Builder mergeAppStatic(AppStatic value) {
            copyOnWrite();
            MmMeta.proxyMergeAppStatic(instance, value);
            return this;
        }

        public Builder mergeMetaSession(MetaSession value) {
            copyOnWrite();
            MmMeta.proxyMergeMetaSession(instance, value);
            return this;
        }

        public Builder setAppMeta(AppMeta value) {
            copyOnWrite();
            MmMeta.proxySetAppMeta(instance, value);
            return this;
        }

        public Builder setAppMeta(AppMeta.Builder builderForValue) {
            copyOnWrite();
            MmMeta.proxySetAppMeta(instance, builderForValue.build());
            return this;
        }

        public Builder setAppStatic(AppStatic value) {
            copyOnWrite();
            MmMeta.proxySetAppStatic(instance, value);
            return this;
        }

        public Builder setAppStatic(AppStatic.Builder builderForValue) {
            copyOnWrite();
            MmMeta.proxySetAppStatic(instance, builderForValue.build());
            return this;
        }

        public Builder setExperimentVariants(int index, long value) {
            copyOnWrite();
            MmMeta.proxySetExperimentVariants(instance, index, value);
            return this;
        }

        public Builder setMaClientId(String value) {
            copyOnWrite();
            MmMeta.proxySetMaClientId(instance, value);
            return this;
        }

        public Builder setMaClientIdBytes(ByteString value) {
            copyOnWrite();
            MmMeta.proxySetMaClientIdBytes(instance, value);
            return this;
        }

        public Builder setMaLanguage(String value) {
            copyOnWrite();
            MmMeta.proxySetMaLanguage(instance, value);
            return this;
        }

        public Builder setMaLanguageBytes(ByteString value) {
            copyOnWrite();
            MmMeta.proxySetMaLanguageBytes(instance, value);
            return this;
        }

        public Builder setMaR(long value) {
            copyOnWrite();
            MmMeta.proxySetMaR(instance, value);
            return this;
        }

        public Builder setMaSr(String value) {
            copyOnWrite();
            MmMeta.proxySetMaSr(instance, value);
            return this;
        }

        public Builder setMaSrBytes(ByteString value) {
            copyOnWrite();
            MmMeta.proxySetMaSrBytes(instance, value);
            return this;
        }

        public Builder setMetaSession(MetaSession value) {
            copyOnWrite();
            MmMeta.proxySetMetaSession(instance, value);
            return this;
        }

        public Builder setMetaSession(MetaSession.Builder builderForValue) {
            copyOnWrite();
            MmMeta.proxySetMetaSession(instance, builderForValue.build());
            return this;
        }

        private Builder() {
            super(MmMeta.proxyDefaultInstance());
        }
    }

    public static MmMeta parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MmMeta parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MmMeta parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MmMeta parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MmMeta parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MmMeta parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MmMeta parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MmMeta parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MmMeta parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MmMeta parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder(MmMeta prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
}
