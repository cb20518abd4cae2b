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

public final class AppStatic extends GeneratedMessageLite<AppStatic, AppStatic.Builder> implements AppStaticOrBuilder {
    private static volatile Parser<AppStatic> PARSER;
    private static final AppStatic DEFAULT_INSTANCE;
    private int bitField0_;
    public static final int MA_IFA_FIELD_NUMBER = 1;
    private String maIfa_ = "";
    public static final int MA_GAID_FIELD_NUMBER = 2;
    private String maGaid_ = "";
    public static final int MA_OAID_FIELD_NUMBER = 3;
    private String maOaid_ = "";
    public static final int MA_WAID_FIELD_NUMBER = 4;
    private String maWaid_ = "";
    public static final int MA_IDFV_FIELD_NUMBER = 5;
    private String maIdfv_ = "";
    public static final int MA_FINGERPRINT_TESTS_FIELD_NUMBER = 6;
    private String maFingerprintTests_ = "";
    public static final int MA_DEVICE_MANUFACTURER_FIELD_NUMBER = 7;
    private String maDeviceManufacturer_ = "";
    public static final int MA_DEVICE_MODEL_FIELD_NUMBER = 8;
    private String maDeviceModel_ = "";
    public static final int MA_OS_NAME_FIELD_NUMBER = 9;
    private String maOsName_ = "";
    public static final int MA_OS_VERSION_FIELD_NUMBER = 10;
    private String maOsVersion_ = "";
    public static final int MA_APPLICATION_ID_FIELD_NUMBER = 11;
    private String maApplicationId_ = "";
    public static final int MA_APP_PACKAGE_NAME_FIELD_NUMBER = 12;
    private String maAppPackageName_ = "";
    public static final int MA_APP_VERSION_NAME_FIELD_NUMBER = 13;
    private String maAppVersionName_ = "";
    public static final int MA_APP_INSTALLATION_ID_FIELD_NUMBER = 14;
    private String maAppInstallationId_ = "";
    public static final int MA_APP_BUILD_NUMBER_FIELD_NUMBER = 15;
    private String maAppBuildNumber_ = "";
    public static final int MA_CLIENT_VERSION_FIELD_NUMBER = 16;
    private String maClientVersion_ = "";
    public static final int MA_DEVICE_FIRMWARE_FIELD_NUMBER = 17;
    private String maDeviceFirmware_ = "";
    public static final int MA_BRAND_FIELD_NUMBER = 18;
    private String maBrand_ = "";
    public static final int MA_DEVICE_TYPE_FIELD_NUMBER = 19;
    private String maDeviceType_ = "";
    public static final int MA_ATT_STATUS_FIELD_NUMBER = 20;
    private String maAttStatus_ = "";

    private AppStatic() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AppStatic, Builder> implements AppStaticOrBuilder {
        private Builder() {
            super(AppStatic.DEFAULT_INSTANCE);
        }

        @Override // AppStaticOrBuilder
        public String getMaIfa() {
            return this.instance.getMaIfa();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaIfaBytes() {
            return this.instance.getMaIfaBytes();
        }

        public Builder setMaIfa(String value) {
            copyOnWrite();
            this.instance.setMaIfa(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaIfa() {
            return this.instance.hasMaIfa();
        }

        public Builder clearMaIfa() {
            copyOnWrite();
            this.instance.clearMaIfa();
            return this;
        }

        public Builder setMaIfaBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaIfaBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaGaid() {
            return this.instance.getMaGaid();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaGaidBytes() {
            return this.instance.getMaGaidBytes();
        }

        public Builder setMaGaid(String value) {
            copyOnWrite();
            this.instance.setMaGaid(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaGaid() {
            return this.instance.hasMaGaid();
        }

        public Builder clearMaGaid() {
            copyOnWrite();
            this.instance.clearMaGaid();
            return this;
        }

        public Builder setMaGaidBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaGaidBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaOaid() {
            return this.instance.getMaOaid();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaOaidBytes() {
            return this.instance.getMaOaidBytes();
        }

        public Builder setMaOaid(String value) {
            copyOnWrite();
            this.instance.setMaOaid(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaOaid() {
            return this.instance.hasMaOaid();
        }

        public Builder clearMaOaid() {
            copyOnWrite();
            this.instance.clearMaOaid();
            return this;
        }

        public Builder setMaOaidBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaOaidBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaWaid() {
            return this.instance.getMaWaid();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaWaidBytes() {
            return this.instance.getMaWaidBytes();
        }

        public Builder setMaWaid(String value) {
            copyOnWrite();
            this.instance.setMaWaid(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaWaid() {
            return this.instance.hasMaWaid();
        }

        public Builder clearMaWaid() {
            copyOnWrite();
            this.instance.clearMaWaid();
            return this;
        }

        public Builder setMaWaidBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaWaidBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaIdfv() {
            return this.instance.getMaIdfv();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaIdfvBytes() {
            return this.instance.getMaIdfvBytes();
        }

        public Builder setMaIdfv(String value) {
            copyOnWrite();
            this.instance.setMaIdfv(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaIdfv() {
            return this.instance.hasMaIdfv();
        }

        public Builder clearMaIdfv() {
            copyOnWrite();
            this.instance.clearMaIdfv();
            return this;
        }

        public Builder setMaIdfvBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaIdfvBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaFingerprintTests() {
            return this.instance.getMaFingerprintTests();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaFingerprintTestsBytes() {
            return this.instance.getMaFingerprintTestsBytes();
        }

        public Builder setMaFingerprintTests(String value) {
            copyOnWrite();
            this.instance.setMaFingerprintTests(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaFingerprintTests() {
            return this.instance.hasMaFingerprintTests();
        }

        public Builder clearMaFingerprintTests() {
            copyOnWrite();
            this.instance.clearMaFingerprintTests();
            return this;
        }

        public Builder setMaFingerprintTestsBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaFingerprintTestsBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaDeviceManufacturer() {
            return this.instance.getMaDeviceManufacturer();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaDeviceManufacturerBytes() {
            return this.instance.getMaDeviceManufacturerBytes();
        }

        public Builder setMaDeviceManufacturer(String value) {
            copyOnWrite();
            this.instance.setMaDeviceManufacturer(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaDeviceManufacturer() {
            return this.instance.hasMaDeviceManufacturer();
        }

        public Builder clearMaDeviceManufacturer() {
            copyOnWrite();
            this.instance.clearMaDeviceManufacturer();
            return this;
        }

        public Builder setMaDeviceManufacturerBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaDeviceManufacturerBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaDeviceModel() {
            return this.instance.getMaDeviceModel();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaDeviceModelBytes() {
            return this.instance.getMaDeviceModelBytes();
        }

        public Builder setMaDeviceModel(String value) {
            copyOnWrite();
            this.instance.setMaDeviceModel(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaDeviceModel() {
            return this.instance.hasMaDeviceModel();
        }

        public Builder clearMaDeviceModel() {
            copyOnWrite();
            this.instance.clearMaDeviceModel();
            return this;
        }

        public Builder setMaDeviceModelBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaDeviceModelBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaOsName() {
            return this.instance.getMaOsName();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaOsNameBytes() {
            return this.instance.getMaOsNameBytes();
        }

        public Builder setMaOsName(String value) {
            copyOnWrite();
            this.instance.setMaOsName(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaOsName() {
            return this.instance.hasMaOsName();
        }

        public Builder clearMaOsName() {
            copyOnWrite();
            this.instance.clearMaOsName();
            return this;
        }

        public Builder setMaOsNameBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaOsNameBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaOsVersion() {
            return this.instance.getMaOsVersion();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaOsVersionBytes() {
            return this.instance.getMaOsVersionBytes();
        }

        public Builder setMaOsVersion(String value) {
            copyOnWrite();
            this.instance.setMaOsVersion(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaOsVersion() {
            return this.instance.hasMaOsVersion();
        }

        public Builder clearMaOsVersion() {
            copyOnWrite();
            this.instance.clearMaOsVersion();
            return this;
        }

        public Builder setMaOsVersionBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaOsVersionBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaApplicationId() {
            return this.instance.getMaApplicationId();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaApplicationIdBytes() {
            return this.instance.getMaApplicationIdBytes();
        }

        public Builder setMaApplicationId(String value) {
            copyOnWrite();
            this.instance.setMaApplicationId(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaApplicationId() {
            return this.instance.hasMaApplicationId();
        }

        public Builder clearMaApplicationId() {
            copyOnWrite();
            this.instance.clearMaApplicationId();
            return this;
        }

        public Builder setMaApplicationIdBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaApplicationIdBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaAppPackageName() {
            return this.instance.getMaAppPackageName();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaAppPackageNameBytes() {
            return this.instance.getMaAppPackageNameBytes();
        }

        public Builder setMaAppPackageName(String value) {
            copyOnWrite();
            this.instance.setMaAppPackageName(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaAppPackageName() {
            return this.instance.hasMaAppPackageName();
        }

        public Builder clearMaAppPackageName() {
            copyOnWrite();
            this.instance.clearMaAppPackageName();
            return this;
        }

        public Builder setMaAppPackageNameBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaAppPackageNameBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaAppVersionName() {
            return this.instance.getMaAppVersionName();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaAppVersionNameBytes() {
            return this.instance.getMaAppVersionNameBytes();
        }

        public Builder setMaAppVersionName(String value) {
            copyOnWrite();
            this.instance.setMaAppVersionName(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaAppVersionName() {
            return this.instance.hasMaAppVersionName();
        }

        public Builder clearMaAppVersionName() {
            copyOnWrite();
            this.instance.clearMaAppVersionName();
            return this;
        }

        public Builder setMaAppVersionNameBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaAppVersionNameBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaAppInstallationId() {
            return this.instance.getMaAppInstallationId();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaAppInstallationIdBytes() {
            return this.instance.getMaAppInstallationIdBytes();
        }

        public Builder setMaAppInstallationId(String value) {
            copyOnWrite();
            this.instance.setMaAppInstallationId(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaAppInstallationId() {
            return this.instance.hasMaAppInstallationId();
        }

        public Builder clearMaAppInstallationId() {
            copyOnWrite();
            this.instance.clearMaAppInstallationId();
            return this;
        }

        public Builder setMaAppInstallationIdBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaAppInstallationIdBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaAppBuildNumber() {
            return this.instance.getMaAppBuildNumber();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaAppBuildNumberBytes() {
            return this.instance.getMaAppBuildNumberBytes();
        }

        public Builder setMaAppBuildNumber(String value) {
            copyOnWrite();
            this.instance.setMaAppBuildNumber(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaAppBuildNumber() {
            return this.instance.hasMaAppBuildNumber();
        }

        public Builder clearMaAppBuildNumber() {
            copyOnWrite();
            this.instance.clearMaAppBuildNumber();
            return this;
        }

        public Builder setMaAppBuildNumberBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaAppBuildNumberBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaClientVersion() {
            return this.instance.getMaClientVersion();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaClientVersionBytes() {
            return this.instance.getMaClientVersionBytes();
        }

        public Builder setMaClientVersion(String value) {
            copyOnWrite();
            this.instance.setMaClientVersion(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaClientVersion() {
            return this.instance.hasMaClientVersion();
        }

        public Builder clearMaClientVersion() {
            copyOnWrite();
            this.instance.clearMaClientVersion();
            return this;
        }

        public Builder setMaClientVersionBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaClientVersionBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaDeviceFirmware() {
            return this.instance.getMaDeviceFirmware();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaDeviceFirmwareBytes() {
            return this.instance.getMaDeviceFirmwareBytes();
        }

        public Builder setMaDeviceFirmware(String value) {
            copyOnWrite();
            this.instance.setMaDeviceFirmware(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaDeviceFirmware() {
            return this.instance.hasMaDeviceFirmware();
        }

        public Builder clearMaDeviceFirmware() {
            copyOnWrite();
            this.instance.clearMaDeviceFirmware();
            return this;
        }

        public Builder setMaDeviceFirmwareBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaDeviceFirmwareBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaBrand() {
            return this.instance.getMaBrand();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaBrandBytes() {
            return this.instance.getMaBrandBytes();
        }

        public Builder setMaBrand(String value) {
            copyOnWrite();
            this.instance.setMaBrand(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaBrand() {
            return this.instance.hasMaBrand();
        }

        public Builder clearMaBrand() {
            copyOnWrite();
            this.instance.clearMaBrand();
            return this;
        }

        public Builder setMaBrandBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaBrandBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaDeviceType() {
            return this.instance.getMaDeviceType();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaDeviceTypeBytes() {
            return this.instance.getMaDeviceTypeBytes();
        }

        public Builder setMaDeviceType(String value) {
            copyOnWrite();
            this.instance.setMaDeviceType(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaDeviceType() {
            return this.instance.hasMaDeviceType();
        }

        public Builder clearMaDeviceType() {
            copyOnWrite();
            this.instance.clearMaDeviceType();
            return this;
        }

        public Builder setMaDeviceTypeBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaDeviceTypeBytes(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public String getMaAttStatus() {
            return this.instance.getMaAttStatus();
        }

        @Override // AppStaticOrBuilder
        public ByteString getMaAttStatusBytes() {
            return this.instance.getMaAttStatusBytes();
        }

        public Builder setMaAttStatus(String value) {
            copyOnWrite();
            this.instance.setMaAttStatus(value);
            return this;
        }

        @Override // AppStaticOrBuilder
        public boolean hasMaAttStatus() {
            return this.instance.hasMaAttStatus();
        }

        public Builder clearMaAttStatus() {
            copyOnWrite();
            this.instance.clearMaAttStatus();
            return this;
        }

        public Builder setMaAttStatusBytes(ByteString value) {
            copyOnWrite();
            this.instance.setMaAttStatusBytes(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AppStatic();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "maIfa_", "maGaid_", "maOaid_", "maWaid_", "maIdfv_", "maFingerprintTests_", "maDeviceManufacturer_", "maDeviceModel_", "maOsName_", "maOsVersion_", "maApplicationId_", "maAppPackageName_", "maAppVersionName_", "maAppInstallationId_", "maAppBuildNumber_", "maClientVersion_", "maDeviceFirmware_", "maBrand_", "maDeviceType_", "maAttStatus_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0014\0\u0001\u0001\u0014\u0014\0\0\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007\t\u1208\b\n\u1208\t\u000b\u1208\n\f\u1208\u000b\r\u1208\f\u000e\u1208\r\u000f\u1208\u000e\u0010\u1208\u000f\u0011\u1208\u0010\u0012\u1208\u0011\u0013\u1208\u0012\u0014\u1208\u0013", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AppStatic> parser = PARSER;
                if (parser == null) {
                    synchronized (AppStatic.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    static {
        AppStatic defaultInstance = new AppStatic();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AppStatic.class, defaultInstance);
    }

    public static AppStatic getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // AppStaticOrBuilder
    public String getMaIfa() {
        return this.maIfa_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaIfaBytes() {
        return ByteString.copyFromUtf8(this.maIfa_);
    }

    private void setMaIfa(String maIfa2) {
        maIfa2.getClass();
        this.bitField0_ |= 1;
        this.maIfa_ = maIfa2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaIfa() {
        return (this.bitField0_ & 1) != 0;
    }

    private void clearMaIfa() {
        this.bitField0_ &= -2;
        this.maIfa_ = getDefaultInstance().getMaIfa();
    }

    private void setMaIfaBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maIfa_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    @Override // AppStaticOrBuilder
    public String getMaGaid() {
        return this.maGaid_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaGaidBytes() {
        return ByteString.copyFromUtf8(this.maGaid_);
    }

    private void setMaGaid(String maGaid2) {
        maGaid2.getClass();
        this.bitField0_ |= 2;
        this.maGaid_ = maGaid2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaGaid() {
        return (this.bitField0_ & 2) != 0;
    }

    private void clearMaGaid() {
        this.bitField0_ &= -3;
        this.maGaid_ = getDefaultInstance().getMaGaid();
    }

    private void setMaGaidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maGaid_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    @Override // AppStaticOrBuilder
    public String getMaOaid() {
        return this.maOaid_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaOaidBytes() {
        return ByteString.copyFromUtf8(this.maOaid_);
    }

    private void setMaOaid(String maOaid2) {
        maOaid2.getClass();
        this.bitField0_ |= 4;
        this.maOaid_ = maOaid2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaOaid() {
        return (this.bitField0_ & 4) != 0;
    }

    private void clearMaOaid() {
        this.bitField0_ &= -5;
        this.maOaid_ = getDefaultInstance().getMaOaid();
    }

    private void setMaOaidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maOaid_ = value.toStringUtf8();
        this.bitField0_ |= 4;
    }

    @Override // AppStaticOrBuilder
    public String getMaWaid() {
        return this.maWaid_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaWaidBytes() {
        return ByteString.copyFromUtf8(this.maWaid_);
    }

    private void setMaWaid(String maWaid2) {
        maWaid2.getClass();
        this.bitField0_ |= 8;
        this.maWaid_ = maWaid2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaWaid() {
        return (this.bitField0_ & 8) != 0;
    }

    private void clearMaWaid() {
        this.bitField0_ &= -9;
        this.maWaid_ = getDefaultInstance().getMaWaid();
    }

    private void setMaWaidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maWaid_ = value.toStringUtf8();
        this.bitField0_ |= 8;
    }

    @Override // AppStaticOrBuilder
    public String getMaIdfv() {
        return this.maIdfv_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaIdfvBytes() {
        return ByteString.copyFromUtf8(this.maIdfv_);
    }

    private void setMaIdfv(String maIdfv2) {
        maIdfv2.getClass();
        this.bitField0_ |= 16;
        this.maIdfv_ = maIdfv2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaIdfv() {
        return (this.bitField0_ & 16) != 0;
    }

    private void clearMaIdfv() {
        this.bitField0_ &= -17;
        this.maIdfv_ = getDefaultInstance().getMaIdfv();
    }

    private void setMaIdfvBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maIdfv_ = value.toStringUtf8();
        this.bitField0_ |= 16;
    }

    @Override // AppStaticOrBuilder
    public String getMaFingerprintTests() {
        return this.maFingerprintTests_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaFingerprintTestsBytes() {
        return ByteString.copyFromUtf8(this.maFingerprintTests_);
    }

    private void setMaFingerprintTests(String maFingerprintTests2) {
        maFingerprintTests2.getClass();
        this.bitField0_ |= 32;
        this.maFingerprintTests_ = maFingerprintTests2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaFingerprintTests() {
        return (this.bitField0_ & 32) != 0;
    }

    private void clearMaFingerprintTests() {
        this.bitField0_ &= -33;
        this.maFingerprintTests_ = getDefaultInstance().getMaFingerprintTests();
    }

    private void setMaFingerprintTestsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maFingerprintTests_ = value.toStringUtf8();
        this.bitField0_ |= 32;
    }

    @Override // AppStaticOrBuilder
    public String getMaDeviceManufacturer() {
        return this.maDeviceManufacturer_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaDeviceManufacturerBytes() {
        return ByteString.copyFromUtf8(this.maDeviceManufacturer_);
    }

    private void setMaDeviceManufacturer(String maDeviceManufacturer2) {
        maDeviceManufacturer2.getClass();
        this.bitField0_ |= 64;
        this.maDeviceManufacturer_ = maDeviceManufacturer2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaDeviceManufacturer() {
        return (this.bitField0_ & 64) != 0;
    }

    private void clearMaDeviceManufacturer() {
        this.bitField0_ &= -65;
        this.maDeviceManufacturer_ = getDefaultInstance().getMaDeviceManufacturer();
    }

    private void setMaDeviceManufacturerBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maDeviceManufacturer_ = value.toStringUtf8();
        this.bitField0_ |= 64;
    }

    @Override // AppStaticOrBuilder
    public String getMaDeviceModel() {
        return this.maDeviceModel_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaDeviceModelBytes() {
        return ByteString.copyFromUtf8(this.maDeviceModel_);
    }

    private void setMaDeviceModel(String maDeviceModel2) {
        maDeviceModel2.getClass();
        this.bitField0_ |= 128;
        this.maDeviceModel_ = maDeviceModel2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaDeviceModel() {
        return (this.bitField0_ & 128) != 0;
    }

    private void clearMaDeviceModel() {
        this.bitField0_ &= -129;
        this.maDeviceModel_ = getDefaultInstance().getMaDeviceModel();
    }

    private void setMaDeviceModelBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maDeviceModel_ = value.toStringUtf8();
        this.bitField0_ |= 128;
    }

    @Override // AppStaticOrBuilder
    public String getMaOsName() {
        return this.maOsName_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaOsNameBytes() {
        return ByteString.copyFromUtf8(this.maOsName_);
    }

    private void setMaOsName(String maOsName2) {
        maOsName2.getClass();
        this.bitField0_ |= 256;
        this.maOsName_ = maOsName2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaOsName() {
        return (this.bitField0_ & 256) != 0;
    }

    private void clearMaOsName() {
        this.bitField0_ &= -257;
        this.maOsName_ = getDefaultInstance().getMaOsName();
    }

    private void setMaOsNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maOsName_ = value.toStringUtf8();
        this.bitField0_ |= 256;
    }

    @Override // AppStaticOrBuilder
    public String getMaOsVersion() {
        return this.maOsVersion_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaOsVersionBytes() {
        return ByteString.copyFromUtf8(this.maOsVersion_);
    }

    private void setMaOsVersion(String maOsVersion2) {
        maOsVersion2.getClass();
        this.bitField0_ |= 512;
        this.maOsVersion_ = maOsVersion2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaOsVersion() {
        return (this.bitField0_ & 512) != 0;
    }

    private void clearMaOsVersion() {
        this.bitField0_ &= -513;
        this.maOsVersion_ = getDefaultInstance().getMaOsVersion();
    }

    private void setMaOsVersionBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maOsVersion_ = value.toStringUtf8();
        this.bitField0_ |= 512;
    }

    @Override // AppStaticOrBuilder
    public String getMaApplicationId() {
        return this.maApplicationId_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaApplicationIdBytes() {
        return ByteString.copyFromUtf8(this.maApplicationId_);
    }

    private void setMaApplicationId(String maApplicationId2) {
        maApplicationId2.getClass();
        this.bitField0_ |= 1024;
        this.maApplicationId_ = maApplicationId2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaApplicationId() {
        return (this.bitField0_ & 1024) != 0;
    }

    private void clearMaApplicationId() {
        this.bitField0_ &= -1025;
        this.maApplicationId_ = getDefaultInstance().getMaApplicationId();
    }

    private void setMaApplicationIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maApplicationId_ = value.toStringUtf8();
        this.bitField0_ |= 1024;
    }

    @Override // AppStaticOrBuilder
    public String getMaAppPackageName() {
        return this.maAppPackageName_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaAppPackageNameBytes() {
        return ByteString.copyFromUtf8(this.maAppPackageName_);
    }

    private void setMaAppPackageName(String maAppPackageName2) {
        maAppPackageName2.getClass();
        this.bitField0_ |= 2048;
        this.maAppPackageName_ = maAppPackageName2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaAppPackageName() {
        return (this.bitField0_ & 2048) != 0;
    }

    private void clearMaAppPackageName() {
        this.bitField0_ &= -2049;
        this.maAppPackageName_ = getDefaultInstance().getMaAppPackageName();
    }

    private void setMaAppPackageNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maAppPackageName_ = value.toStringUtf8();
        this.bitField0_ |= 2048;
    }

    @Override // AppStaticOrBuilder
    public String getMaAppVersionName() {
        return this.maAppVersionName_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaAppVersionNameBytes() {
        return ByteString.copyFromUtf8(this.maAppVersionName_);
    }

    private void setMaAppVersionName(String maAppVersionName2) {
        maAppVersionName2.getClass();
        this.bitField0_ |= 4096;
        this.maAppVersionName_ = maAppVersionName2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaAppVersionName() {
        return (this.bitField0_ & 4096) != 0;
    }

    private void clearMaAppVersionName() {
        this.bitField0_ &= -4097;
        this.maAppVersionName_ = getDefaultInstance().getMaAppVersionName();
    }

    private void setMaAppVersionNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maAppVersionName_ = value.toStringUtf8();
        this.bitField0_ |= 4096;
    }

    @Override // AppStaticOrBuilder
    public String getMaAppInstallationId() {
        return this.maAppInstallationId_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaAppInstallationIdBytes() {
        return ByteString.copyFromUtf8(this.maAppInstallationId_);
    }

    private void setMaAppInstallationId(String maAppInstallationId2) {
        maAppInstallationId2.getClass();
        this.bitField0_ |= 8192;
        this.maAppInstallationId_ = maAppInstallationId2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaAppInstallationId() {
        return (this.bitField0_ & 8192) != 0;
    }

    private void clearMaAppInstallationId() {
        this.bitField0_ &= -8193;
        this.maAppInstallationId_ = getDefaultInstance().getMaAppInstallationId();
    }

    private void setMaAppInstallationIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maAppInstallationId_ = value.toStringUtf8();
        this.bitField0_ |= 8192;
    }

    @Override // AppStaticOrBuilder
    public String getMaAppBuildNumber() {
        return this.maAppBuildNumber_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaAppBuildNumberBytes() {
        return ByteString.copyFromUtf8(this.maAppBuildNumber_);
    }

    private void setMaAppBuildNumber(String maAppBuildNumber2) {
        maAppBuildNumber2.getClass();
        this.bitField0_ |= 16384;
        this.maAppBuildNumber_ = maAppBuildNumber2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaAppBuildNumber() {
        return (this.bitField0_ & 16384) != 0;
    }

    private void clearMaAppBuildNumber() {
        this.bitField0_ &= -16385;
        this.maAppBuildNumber_ = getDefaultInstance().getMaAppBuildNumber();
    }

    private void setMaAppBuildNumberBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maAppBuildNumber_ = value.toStringUtf8();
        this.bitField0_ |= 16384;
    }

    @Override // AppStaticOrBuilder
    public String getMaClientVersion() {
        return this.maClientVersion_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaClientVersionBytes() {
        return ByteString.copyFromUtf8(this.maClientVersion_);
    }

    private void setMaClientVersion(String maClientVersion2) {
        maClientVersion2.getClass();
        this.bitField0_ |= 32768;
        this.maClientVersion_ = maClientVersion2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaClientVersion() {
        return (this.bitField0_ & 32768) != 0;
    }

    private void clearMaClientVersion() {
        this.bitField0_ &= -32769;
        this.maClientVersion_ = getDefaultInstance().getMaClientVersion();
    }

    private void setMaClientVersionBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maClientVersion_ = value.toStringUtf8();
        this.bitField0_ |= 32768;
    }

    @Override // AppStaticOrBuilder
    public String getMaDeviceFirmware() {
        return this.maDeviceFirmware_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaDeviceFirmwareBytes() {
        return ByteString.copyFromUtf8(this.maDeviceFirmware_);
    }

    private void setMaDeviceFirmware(String maDeviceFirmware2) {
        maDeviceFirmware2.getClass();
        this.bitField0_ |= 65536;
        this.maDeviceFirmware_ = maDeviceFirmware2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaDeviceFirmware() {
        return (this.bitField0_ & 65536) != 0;
    }

    private void clearMaDeviceFirmware() {
        this.bitField0_ &= -65537;
        this.maDeviceFirmware_ = getDefaultInstance().getMaDeviceFirmware();
    }

    private void setMaDeviceFirmwareBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maDeviceFirmware_ = value.toStringUtf8();
        this.bitField0_ |= 65536;
    }

    @Override // AppStaticOrBuilder
    public String getMaBrand() {
        return this.maBrand_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaBrandBytes() {
        return ByteString.copyFromUtf8(this.maBrand_);
    }

    private void setMaBrand(String maBrand2) {
        maBrand2.getClass();
        this.bitField0_ |= 131072;
        this.maBrand_ = maBrand2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaBrand() {
        return (this.bitField0_ & 131072) != 0;
    }

    private void clearMaBrand() {
        this.bitField0_ &= -131073;
        this.maBrand_ = getDefaultInstance().getMaBrand();
    }

    private void setMaBrandBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maBrand_ = value.toStringUtf8();
        this.bitField0_ |= 131072;
    }

    @Override // AppStaticOrBuilder
    public String getMaDeviceType() {
        return this.maDeviceType_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaDeviceTypeBytes() {
        return ByteString.copyFromUtf8(this.maDeviceType_);
    }

    private void setMaDeviceType(String maDeviceType2) {
        maDeviceType2.getClass();
        this.bitField0_ |= 262144;
        this.maDeviceType_ = maDeviceType2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaDeviceType() {
        return (this.bitField0_ & 262144) != 0;
    }

    private void clearMaDeviceType() {
        this.bitField0_ &= -262145;
        this.maDeviceType_ = getDefaultInstance().getMaDeviceType();
    }

    private void setMaDeviceTypeBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maDeviceType_ = value.toStringUtf8();
        this.bitField0_ |= 262144;
    }

    @Override // AppStaticOrBuilder
    public String getMaAttStatus() {
        return this.maAttStatus_;
    }

    @Override // AppStaticOrBuilder
    public ByteString getMaAttStatusBytes() {
        return ByteString.copyFromUtf8(this.maAttStatus_);
    }

    private void setMaAttStatus(String maAttStatus2) {
        maAttStatus2.getClass();
        this.bitField0_ |= 524288;
        this.maAttStatus_ = maAttStatus2;
    }

    @Override // AppStaticOrBuilder
    public boolean hasMaAttStatus() {
        return (this.bitField0_ & 524288) != 0;
    }

    private void clearMaAttStatus() {
        this.bitField0_ &= -524289;
        this.maAttStatus_ = getDefaultInstance().getMaAttStatus();
    }

    private void setMaAttStatusBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.maAttStatus_ = value.toStringUtf8();
        this.bitField0_ |= 524288;
    }

    public static AppStatic parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppStatic parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppStatic parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppStatic parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppStatic parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppStatic parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppStatic parseFrom(InputStream input2) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2);
    }

    public static AppStatic parseFrom(InputStream input2, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2, extensionRegistry);
    }

    public static AppStatic parseDelimitedFrom(InputStream input2) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input2);
    }

    public static AppStatic parseDelimitedFrom(InputStream input2, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input2, extensionRegistry);
    }

    public static AppStatic parseFrom(CodedInputStream input2) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2);
    }

    public static AppStatic parseFrom(CodedInputStream input2, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input2, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AppStatic prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<AppStatic> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
