package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code AppMeta}
 */
public final class AppMeta extends
    com.google.protobuf.GeneratedMessageLite<
        AppMeta, AppMeta.Builder> implements
    AppMetaOrBuilder {
  private AppMeta() {
    maFingerprintApp_ = "";
    maInteractionType_ = "";
    maConnectionType_ = "";
    maAppCity_ = "";
    maCountryIso_ = "";
    maOperatorName_ = "";
    maDeviceIpv6_ = "";
    maAuthState_ = "";
    maDeviceIpv4_ = "";
  }
  private int bitField0_;
  public static final int MA_FINGERPRINT_APP_FIELD_NUMBER = 1;
  private java.lang.String maFingerprintApp_;
  /**
   * @return The maFingerprintApp.
   */
  @java.lang.Override
  public java.lang.String getMaFingerprintApp() {
    return maFingerprintApp_;
  }
  /**
   * @return The bytes for maFingerprintApp.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaFingerprintAppBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maFingerprintApp_);
  }
  /**
   * @param value The maFingerprintApp to set.
   */
  private void setMaFingerprintApp(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();

    maFingerprintApp_ = value;
  }
  private void clearMaFingerprintApp() {

    maFingerprintApp_ = getDefaultInstance().getMaFingerprintApp();
  }
  /**
   * @param value The bytes for maFingerprintApp to set.
   */
  private void setMaFingerprintAppBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maFingerprintApp_ = value.toStringUtf8();

  }

  public static final int MA_ATTEMPT_FIELD_NUMBER = 2;
  private int maAttempt_;
  /**
   * @return The maAttempt.
   */
  @java.lang.Override
  public int getMaAttempt() {
    return maAttempt_;
  }
  /**
   * @param value The maAttempt to set.
   */
  private void setMaAttempt(int value) {
    maAttempt_ = value;
  }
  private void clearMaAttempt() {
    maAttempt_ = 0;
  }

  public static final int MA_INTERACTION_TYPE_FIELD_NUMBER = 3;
  private java.lang.String maInteractionType_;
  /**
   * @return The maInteractionType.
   */
  @java.lang.Override
  public java.lang.String getMaInteractionType() {
    return maInteractionType_;
  }
  /**
   * @return The bytes for maInteractionType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaInteractionTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maInteractionType_);
  }
  /**
   * @param value The maInteractionType to set.
   */
  private void setMaInteractionType(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();

    maInteractionType_ = value;
  }
  private void clearMaInteractionType() {

    maInteractionType_ = getDefaultInstance().getMaInteractionType();
  }
  /**
   * @param value The bytes for maInteractionType to set.
   */
  private void setMaInteractionTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maInteractionType_ = value.toStringUtf8();

  }

  public static final int MA_CONNECTION_TYPE_FIELD_NUMBER = 4;
  private java.lang.String maConnectionType_;
  /**
   * @return Whether the maConnectionType field is set.
   */
  @java.lang.Override
  public boolean hasMaConnectionType() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The maConnectionType.
   */
  @java.lang.Override
  public java.lang.String getMaConnectionType() {
    return maConnectionType_;
  }
  /**
   * @return The bytes for maConnectionType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaConnectionTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maConnectionType_);
  }
  /**
   * @param value The maConnectionType to set.
   */
  private void setMaConnectionType(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000001;
    maConnectionType_ = value;
  }
  private void clearMaConnectionType() {
    bitField0_ = (bitField0_ & ~0x00000001);
    maConnectionType_ = getDefaultInstance().getMaConnectionType();
  }
  /**
   * @param value The bytes for maConnectionType to set.
   */
  private void setMaConnectionTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maConnectionType_ = value.toStringUtf8();
  bitField0_ |= 0x00000001;

  }

  public static final int MA_APP_CITY_FIELD_NUMBER = 5;
  private java.lang.String maAppCity_;
  /**
   * @return Whether the maAppCity field is set.
   */
  @java.lang.Override
  public boolean hasMaAppCity() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The maAppCity.
   */
  @java.lang.Override
  public java.lang.String getMaAppCity() {
    return maAppCity_;
  }
  /**
   * @return The bytes for maAppCity.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaAppCityBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maAppCity_);
  }
  /**
   * @param value The maAppCity to set.
   */
  private void setMaAppCity(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000002;
    maAppCity_ = value;
  }
  private void clearMaAppCity() {
    bitField0_ = (bitField0_ & ~0x00000002);
    maAppCity_ = getDefaultInstance().getMaAppCity();
  }
  /**
   * @param value The bytes for maAppCity to set.
   */
  private void setMaAppCityBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maAppCity_ = value.toStringUtf8();
  bitField0_ |= 0x00000002;

  }

  public static final int MA_COUNTRY_ISO_FIELD_NUMBER = 6;
  private java.lang.String maCountryIso_;
  /**
   * @return Whether the maCountryIso field is set.
   */
  @java.lang.Override
  public boolean hasMaCountryIso() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The maCountryIso.
   */
  @java.lang.Override
  public java.lang.String getMaCountryIso() {
    return maCountryIso_;
  }
  /**
   * @return The bytes for maCountryIso.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaCountryIsoBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maCountryIso_);
  }
  /**
   * @param value The maCountryIso to set.
   */
  private void setMaCountryIso(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000004;
    maCountryIso_ = value;
  }
  private void clearMaCountryIso() {
    bitField0_ = (bitField0_ & ~0x00000004);
    maCountryIso_ = getDefaultInstance().getMaCountryIso();
  }
  /**
   * @param value The bytes for maCountryIso to set.
   */
  private void setMaCountryIsoBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maCountryIso_ = value.toStringUtf8();
  bitField0_ |= 0x00000004;

  }

  public static final int MA_OPERATOR_NAME_FIELD_NUMBER = 7;
  private java.lang.String maOperatorName_;
  /**
   * @return Whether the maOperatorName field is set.
   */
  @java.lang.Override
  public boolean hasMaOperatorName() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * @return The maOperatorName.
   */
  @java.lang.Override
  public java.lang.String getMaOperatorName() {
    return maOperatorName_;
  }
  /**
   * @return The bytes for maOperatorName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaOperatorNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maOperatorName_);
  }
  /**
   * @param value The maOperatorName to set.
   */
  private void setMaOperatorName(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000008;
    maOperatorName_ = value;
  }
  private void clearMaOperatorName() {
    bitField0_ = (bitField0_ & ~0x00000008);
    maOperatorName_ = getDefaultInstance().getMaOperatorName();
  }
  /**
   * @param value The bytes for maOperatorName to set.
   */
  private void setMaOperatorNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maOperatorName_ = value.toStringUtf8();
  bitField0_ |= 0x00000008;

  }

  public static final int MA_DEVICE_IPV6_FIELD_NUMBER = 8;
  private java.lang.String maDeviceIpv6_;
  /**
   * @return Whether the maDeviceIpv6 field is set.
   */
  @java.lang.Override
  public boolean hasMaDeviceIpv6() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * @return The maDeviceIpv6.
   */
  @java.lang.Override
  public java.lang.String getMaDeviceIpv6() {
    return maDeviceIpv6_;
  }
  /**
   * @return The bytes for maDeviceIpv6.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaDeviceIpv6Bytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maDeviceIpv6_);
  }
  /**
   * @param value The maDeviceIpv6 to set.
   */
  private void setMaDeviceIpv6(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000010;
    maDeviceIpv6_ = value;
  }
  private void clearMaDeviceIpv6() {
    bitField0_ = (bitField0_ & ~0x00000010);
    maDeviceIpv6_ = getDefaultInstance().getMaDeviceIpv6();
  }
  /**
   * @param value The bytes for maDeviceIpv6 to set.
   */
  private void setMaDeviceIpv6Bytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maDeviceIpv6_ = value.toStringUtf8();
  bitField0_ |= 0x00000010;

  }

  public static final int MA_MCC_FIELD_NUMBER = 9;
  private int maMcc_;
  /**
   * @return Whether the maMcc field is set.
   */
  @java.lang.Override
  public boolean hasMaMcc() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * @return The maMcc.
   */
  @java.lang.Override
  public int getMaMcc() {
    return maMcc_;
  }
  /**
   * @param value The maMcc to set.
   */
  private void setMaMcc(int value) {
    maMcc_ = value;
    bitField0_ |= 0x00000020;
  }
  private void clearMaMcc() {
    bitField0_ = (bitField0_ & ~0x00000020);
    maMcc_ = 0;
  }

  public static final int MA_MNC_FIELD_NUMBER = 10;
  private int maMnc_;
  /**
   * @return Whether the maMnc field is set.
   */
  @java.lang.Override
  public boolean hasMaMnc() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * @return The maMnc.
   */
  @java.lang.Override
  public int getMaMnc() {
    return maMnc_;
  }
  /**
   * @param value The maMnc to set.
   */
  private void setMaMnc(int value) {
    maMnc_ = value;
    bitField0_ |= 0x00000040;
  }
  private void clearMaMnc() {
    bitField0_ = (bitField0_ & ~0x00000040);
    maMnc_ = 0;
  }

  public static final int MA_MC_CACHE_LIMIT_FIELD_NUMBER = 11;
  private int maMcCacheLimit_;
  /**
   * @return The maMcCacheLimit.
   */
  @java.lang.Override
  public int getMaMcCacheLimit() {
    return maMcCacheLimit_;
  }
  /**
   * @param value The maMcCacheLimit to set.
   */
  private void setMaMcCacheLimit(int value) {
    maMcCacheLimit_ = value;
  }
  private void clearMaMcCacheLimit() {
    maMcCacheLimit_ = 0;
  }

  public static final int MA_MAX_MC_FIELD_NUMBER = 12;
  private int maMaxMc_;
  /**
   * @return The maMaxMc.
   */
  @java.lang.Override
  public int getMaMaxMc() {
    return maMaxMc_;
  }
  /**
   * @param value The maMaxMc to set.
   */
  private void setMaMaxMc(int value) {
    maMaxMc_ = value;
  }
  private void clearMaMaxMc() {
    maMaxMc_ = 0;
  }

  public static final int MA_AUTH_STATE_FIELD_NUMBER = 13;
  private java.lang.String maAuthState_;
  /**
   * @return The maAuthState.
   */
  @java.lang.Override
  public java.lang.String getMaAuthState() {
    return maAuthState_;
  }
  /**
   * @return The bytes for maAuthState.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaAuthStateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maAuthState_);
  }
  /**
   * @param value The maAuthState to set.
   */
  private void setMaAuthState(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();

    maAuthState_ = value;
  }
  private void clearMaAuthState() {

    maAuthState_ = getDefaultInstance().getMaAuthState();
  }
  /**
   * @param value The bytes for maAuthState to set.
   */
  private void setMaAuthStateBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maAuthState_ = value.toStringUtf8();

  }

  public static final int MA_DEVICE_IPV4_FIELD_NUMBER = 14;
  private java.lang.String maDeviceIpv4_;
  /**
   * @return Whether the maDeviceIpv4 field is set.
   */
  @java.lang.Override
  public boolean hasMaDeviceIpv4() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * @return The maDeviceIpv4.
   */
  @java.lang.Override
  public java.lang.String getMaDeviceIpv4() {
    return maDeviceIpv4_;
  }
  /**
   * @return The bytes for maDeviceIpv4.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaDeviceIpv4Bytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maDeviceIpv4_);
  }
  /**
   * @param value The maDeviceIpv4 to set.
   */
  private void setMaDeviceIpv4(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  bitField0_ |= 0x00000080;
    maDeviceIpv4_ = value;
  }
  private void clearMaDeviceIpv4() {
    bitField0_ = (bitField0_ & ~0x00000080);
    maDeviceIpv4_ = getDefaultInstance().getMaDeviceIpv4();
  }
  /**
   * @param value The bytes for maDeviceIpv4 to set.
   */
  private void setMaDeviceIpv4Bytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    maDeviceIpv4_ = value.toStringUtf8();
  bitField0_ |= 0x00000080;

  }

  public static final int MA_LAUNCH_ID_FIELD_NUMBER = 15;
  private long maLaunchId_;
  /**
   * @return The maLaunchId.
   */
  @java.lang.Override
  public long getMaLaunchId() {
    return maLaunchId_;
  }
  /**
   * @param value The maLaunchId to set.
   */
  private void setMaLaunchId(long value) {
    maLaunchId_ = value;
  }
  private void clearMaLaunchId() {
    maLaunchId_ = 0L;
  }

  public static AppMeta parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AppMeta parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AppMeta parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AppMeta parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AppMeta parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AppMeta parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AppMeta parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AppMeta parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AppMeta parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AppMeta parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AppMeta parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AppMeta parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AppMeta prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg1, java.lang.Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AppMeta();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "maFingerprintApp_",
            "maAttempt_",
            "maInteractionType_",
            "maConnectionType_",
            "maAppCity_",
            "maCountryIso_",
            "maOperatorName_",
            "maDeviceIpv6_",
            "maMcc_",
            "maMnc_",
            "maMcCacheLimit_",
            "maMaxMc_",
            "maAuthState_",
            "maDeviceIpv4_",
            "maLaunchId_",
          };
          java.lang.String info =
              "\u0000\u000f\u0000\u0001\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0208" +
              "\u0004\u1208\u0000\u0005\u1208\u0001\u0006\u1208\u0002\u0007\u1208\u0003\b\u1208\u0004" +
              "\t\u1004\u0005\n\u1004\u0006\u000b\u0004\f\u0004\r\u0208\u000e\u1208\u0007\u000f\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<AppMeta> parser = PARSER;
        if (parser == null) {
          synchronized (AppMeta.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser<AppMeta>(
                      DEFAULT_INSTANCE);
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


  private static final AppMeta DEFAULT_INSTANCE;
  static {
    AppMeta defaultInstance = new AppMeta();
    GeneratedMessageLite.registerDefaultInstance(
      AppMeta.class, DEFAULT_INSTANCE = defaultInstance);
  }

  /**
   * @return the default instance.
   */
  public static AppMeta getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AppMeta> PARSER;

  public static Parser<AppMeta> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // Static mutators the Builder applies to its copy-on-write instance.
  static void applyMaFingerprintApp(AppMeta instance, java.lang.String value) {
    instance.setMaFingerprintApp(value);
  }
  static void applyClearMaFingerprintApp(AppMeta instance) {
    instance.clearMaFingerprintApp();
  }
  static void applyMaFingerprintAppBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaFingerprintAppBytes(value);
  }
  static void applyMaAttempt(AppMeta instance, int value) {
    instance.setMaAttempt(value);
  }
  static void applyClearMaAttempt(AppMeta instance) {
    instance.clearMaAttempt();
  }
  static void applyMaInteractionType(AppMeta instance, java.lang.String value) {
    instance.setMaInteractionType(value);
  }
  static void applyClearMaInteractionType(AppMeta instance) {
    instance.clearMaInteractionType();
  }
  static void applyMaInteractionTypeBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaInteractionTypeBytes(value);
  }
  static void applyMaConnectionType(AppMeta instance, java.lang.String value) {
    instance.setMaConnectionType(value);
  }
  static void applyClearMaConnectionType(AppMeta instance) {
    instance.clearMaConnectionType();
  }
  static void applyMaConnectionTypeBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaConnectionTypeBytes(value);
  }
  static void applyMaAppCity(AppMeta instance, java.lang.String value) {
    instance.setMaAppCity(value);
  }
  static void applyClearMaAppCity(AppMeta instance) {
    instance.clearMaAppCity();
  }
  static void applyMaAppCityBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaAppCityBytes(value);
  }
  static void applyMaCountryIso(AppMeta instance, java.lang.String value) {
    instance.setMaCountryIso(value);
  }
  static void applyClearMaCountryIso(AppMeta instance) {
    instance.clearMaCountryIso();
  }
  static void applyMaCountryIsoBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaCountryIsoBytes(value);
  }
  static void applyMaOperatorName(AppMeta instance, java.lang.String value) {
    instance.setMaOperatorName(value);
  }
  static void applyClearMaOperatorName(AppMeta instance) {
    instance.clearMaOperatorName();
  }
  static void applyMaOperatorNameBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaOperatorNameBytes(value);
  }
  static void applyMaDeviceIpv6(AppMeta instance, java.lang.String value) {
    instance.setMaDeviceIpv6(value);
  }
  static void applyClearMaDeviceIpv6(AppMeta instance) {
    instance.clearMaDeviceIpv6();
  }
  static void applyMaDeviceIpv6Bytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaDeviceIpv6Bytes(value);
  }
  static void applyMaMcc(AppMeta instance, int value) {
    instance.setMaMcc(value);
  }
  static void applyClearMaMcc(AppMeta instance) {
    instance.clearMaMcc();
  }
  static void applyMaMnc(AppMeta instance, int value) {
    instance.setMaMnc(value);
  }
  static void applyClearMaMnc(AppMeta instance) {
    instance.clearMaMnc();
  }
  static void applyMaMcCacheLimit(AppMeta instance, int value) {
    instance.setMaMcCacheLimit(value);
  }
  static void applyClearMaMcCacheLimit(AppMeta instance) {
    instance.clearMaMcCacheLimit();
  }
  static void applyMaMaxMc(AppMeta instance, int value) {
    instance.setMaMaxMc(value);
  }
  static void applyClearMaMaxMc(AppMeta instance) {
    instance.clearMaMaxMc();
  }
  static void applyMaAuthState(AppMeta instance, java.lang.String value) {
    instance.setMaAuthState(value);
  }
  static void applyClearMaAuthState(AppMeta instance) {
    instance.clearMaAuthState();
  }
  static void applyMaAuthStateBytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaAuthStateBytes(value);
  }
  static void applyMaDeviceIpv4(AppMeta instance, java.lang.String value) {
    instance.setMaDeviceIpv4(value);
  }
  static void applyClearMaDeviceIpv4(AppMeta instance) {
    instance.clearMaDeviceIpv4();
  }
  static void applyMaDeviceIpv4Bytes(AppMeta instance, com.google.protobuf.ByteString value) {
    instance.setMaDeviceIpv4Bytes(value);
  }
  static void applyMaLaunchId(AppMeta instance, long value) {
    instance.setMaLaunchId(value);
  }
  static void applyClearMaLaunchId(AppMeta instance) {
    instance.clearMaLaunchId();
  }
  static AppMeta defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AppMeta, Builder> implements
      AppMetaOrBuilder {
    // Construct using ru.telvolin.analytics.sdk.proto.AppMeta.newBuilder()
    private Builder() {
      super(defaultInstance());
    }


    /**
     * @return The maFingerprintApp.
     */
    @java.lang.Override
    public java.lang.String getMaFingerprintApp() {
      return instance.getMaFingerprintApp();
    }
    /**
     * @return The bytes for maFingerprintApp.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaFingerprintAppBytes() {
      return instance.getMaFingerprintAppBytes();
    }
    /**
     * @param value The maFingerprintApp to set.
     * @return This builder for chaining.
     */
    public Builder setMaFingerprintApp(
        java.lang.String value) {
      copyOnWrite();
      applyMaFingerprintApp(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaFingerprintApp(
        ) {
      copyOnWrite();
      applyClearMaFingerprintApp(instance);
      return this;
    }
    /**
     * @param value The bytes for maFingerprintApp to set.
     * @return This builder for chaining.
     */
    public Builder setMaFingerprintAppBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaFingerprintAppBytes(instance, value);
      return this;
    }

    /**
     * @return The maAttempt.
     */
    @java.lang.Override
    public int getMaAttempt() {
      return instance.getMaAttempt();
    }
    /**
     * @param value The maAttempt to set.
     * @return This builder for chaining.
     */
    public Builder setMaAttempt(int value) {
      copyOnWrite();
      applyMaAttempt(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaAttempt() {
      copyOnWrite();
      applyClearMaAttempt(instance);
      return this;
    }

    /**
     * @return The maInteractionType.
     */
    @java.lang.Override
    public java.lang.String getMaInteractionType() {
      return instance.getMaInteractionType();
    }
    /**
     * @return The bytes for maInteractionType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaInteractionTypeBytes() {
      return instance.getMaInteractionTypeBytes();
    }
    /**
     * @param value The maInteractionType to set.
     * @return This builder for chaining.
     */
    public Builder setMaInteractionType(
        java.lang.String value) {
      copyOnWrite();
      applyMaInteractionType(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaInteractionType(
        ) {
      copyOnWrite();
      applyClearMaInteractionType(instance);
      return this;
    }
    /**
     * @param value The bytes for maInteractionType to set.
     * @return This builder for chaining.
     */
    public Builder setMaInteractionTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaInteractionTypeBytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maConnectionType field is set.
     */
    @java.lang.Override
    public boolean hasMaConnectionType() {
      return instance.hasMaConnectionType();
    }
    /**
     * @return The maConnectionType.
     */
    @java.lang.Override
    public java.lang.String getMaConnectionType() {
      return instance.getMaConnectionType();
    }
    /**
     * @return The bytes for maConnectionType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaConnectionTypeBytes() {
      return instance.getMaConnectionTypeBytes();
    }
    /**
     * @param value The maConnectionType to set.
     * @return This builder for chaining.
     */
    public Builder setMaConnectionType(
        java.lang.String value) {
      copyOnWrite();
      applyMaConnectionType(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaConnectionType(
        ) {
      copyOnWrite();
      applyClearMaConnectionType(instance);
      return this;
    }
    /**
     * @param value The bytes for maConnectionType to set.
     * @return This builder for chaining.
     */
    public Builder setMaConnectionTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaConnectionTypeBytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maAppCity field is set.
     */
    @java.lang.Override
    public boolean hasMaAppCity() {
      return instance.hasMaAppCity();
    }
    /**
     * @return The maAppCity.
     */
    @java.lang.Override
    public java.lang.String getMaAppCity() {
      return instance.getMaAppCity();
    }
    /**
     * @return The bytes for maAppCity.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaAppCityBytes() {
      return instance.getMaAppCityBytes();
    }
    /**
     * @param value The maAppCity to set.
     * @return This builder for chaining.
     */
    public Builder setMaAppCity(
        java.lang.String value) {
      copyOnWrite();
      applyMaAppCity(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaAppCity(
        ) {
      copyOnWrite();
      applyClearMaAppCity(instance);
      return this;
    }
    /**
     * @param value The bytes for maAppCity to set.
     * @return This builder for chaining.
     */
    public Builder setMaAppCityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaAppCityBytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maCountryIso field is set.
     */
    @java.lang.Override
    public boolean hasMaCountryIso() {
      return instance.hasMaCountryIso();
    }
    /**
     * @return The maCountryIso.
     */
    @java.lang.Override
    public java.lang.String getMaCountryIso() {
      return instance.getMaCountryIso();
    }
    /**
     * @return The bytes for maCountryIso.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaCountryIsoBytes() {
      return instance.getMaCountryIsoBytes();
    }
    /**
     * @param value The maCountryIso to set.
     * @return This builder for chaining.
     */
    public Builder setMaCountryIso(
        java.lang.String value) {
      copyOnWrite();
      applyMaCountryIso(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaCountryIso(
        ) {
      copyOnWrite();
      applyClearMaCountryIso(instance);
      return this;
    }
    /**
     * @param value The bytes for maCountryIso to set.
     * @return This builder for chaining.
     */
    public Builder setMaCountryIsoBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaCountryIsoBytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maOperatorName field is set.
     */
    @java.lang.Override
    public boolean hasMaOperatorName() {
      return instance.hasMaOperatorName();
    }
    /**
     * @return The maOperatorName.
     */
    @java.lang.Override
    public java.lang.String getMaOperatorName() {
      return instance.getMaOperatorName();
    }
    /**
     * @return The bytes for maOperatorName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaOperatorNameBytes() {
      return instance.getMaOperatorNameBytes();
    }
    /**
     * @param value The maOperatorName to set.
     * @return This builder for chaining.
     */
    public Builder setMaOperatorName(
        java.lang.String value) {
      copyOnWrite();
      applyMaOperatorName(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaOperatorName(
        ) {
      copyOnWrite();
      applyClearMaOperatorName(instance);
      return this;
    }
    /**
     * @param value The bytes for maOperatorName to set.
     * @return This builder for chaining.
     */
    public Builder setMaOperatorNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaOperatorNameBytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maDeviceIpv6 field is set.
     */
    @java.lang.Override
    public boolean hasMaDeviceIpv6() {
      return instance.hasMaDeviceIpv6();
    }
    /**
     * @return The maDeviceIpv6.
     */
    @java.lang.Override
    public java.lang.String getMaDeviceIpv6() {
      return instance.getMaDeviceIpv6();
    }
    /**
     * @return The bytes for maDeviceIpv6.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaDeviceIpv6Bytes() {
      return instance.getMaDeviceIpv6Bytes();
    }
    /**
     * @param value The maDeviceIpv6 to set.
     * @return This builder for chaining.
     */
    public Builder setMaDeviceIpv6(
        java.lang.String value) {
      copyOnWrite();
      applyMaDeviceIpv6(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaDeviceIpv6(
        ) {
      copyOnWrite();
      applyClearMaDeviceIpv6(instance);
      return this;
    }
    /**
     * @param value The bytes for maDeviceIpv6 to set.
     * @return This builder for chaining.
     */
    public Builder setMaDeviceIpv6Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaDeviceIpv6Bytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maMcc field is set.
     */
    @java.lang.Override
    public boolean hasMaMcc() {
      return instance.hasMaMcc();
    }
    /**
     * @return The maMcc.
     */
    @java.lang.Override
    public int getMaMcc() {
      return instance.getMaMcc();
    }
    /**
     * @param value The maMcc to set.
     * @return This builder for chaining.
     */
    public Builder setMaMcc(int value) {
      copyOnWrite();
      applyMaMcc(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaMcc() {
      copyOnWrite();
      applyClearMaMcc(instance);
      return this;
    }

    /**
     * @return Whether the maMnc field is set.
     */
    @java.lang.Override
    public boolean hasMaMnc() {
      return instance.hasMaMnc();
    }
    /**
     * @return The maMnc.
     */
    @java.lang.Override
    public int getMaMnc() {
      return instance.getMaMnc();
    }
    /**
     * @param value The maMnc to set.
     * @return This builder for chaining.
     */
    public Builder setMaMnc(int value) {
      copyOnWrite();
      applyMaMnc(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaMnc() {
      copyOnWrite();
      applyClearMaMnc(instance);
      return this;
    }

    /**
     * @return The maMcCacheLimit.
     */
    @java.lang.Override
    public int getMaMcCacheLimit() {
      return instance.getMaMcCacheLimit();
    }
    /**
     * @param value The maMcCacheLimit to set.
     * @return This builder for chaining.
     */
    public Builder setMaMcCacheLimit(int value) {
      copyOnWrite();
      applyMaMcCacheLimit(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaMcCacheLimit() {
      copyOnWrite();
      applyClearMaMcCacheLimit(instance);
      return this;
    }

    /**
     * @return The maMaxMc.
     */
    @java.lang.Override
    public int getMaMaxMc() {
      return instance.getMaMaxMc();
    }
    /**
     * @param value The maMaxMc to set.
     * @return This builder for chaining.
     */
    public Builder setMaMaxMc(int value) {
      copyOnWrite();
      applyMaMaxMc(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaMaxMc() {
      copyOnWrite();
      applyClearMaMaxMc(instance);
      return this;
    }

    /**
     * @return The maAuthState.
     */
    @java.lang.Override
    public java.lang.String getMaAuthState() {
      return instance.getMaAuthState();
    }
    /**
     * @return The bytes for maAuthState.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaAuthStateBytes() {
      return instance.getMaAuthStateBytes();
    }
    /**
     * @param value The maAuthState to set.
     * @return This builder for chaining.
     */
    public Builder setMaAuthState(
        java.lang.String value) {
      copyOnWrite();
      applyMaAuthState(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaAuthState(
        ) {
      copyOnWrite();
      applyClearMaAuthState(instance);
      return this;
    }
    /**
     * @param value The bytes for maAuthState to set.
     * @return This builder for chaining.
     */
    public Builder setMaAuthStateBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaAuthStateBytes(instance, value);
      return this;
    }

    /**
     * @return Whether the maDeviceIpv4 field is set.
     */
    @java.lang.Override
    public boolean hasMaDeviceIpv4() {
      return instance.hasMaDeviceIpv4();
    }
    /**
     * @return The maDeviceIpv4.
     */
    @java.lang.Override
    public java.lang.String getMaDeviceIpv4() {
      return instance.getMaDeviceIpv4();
    }
    /**
     * @return The bytes for maDeviceIpv4.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getMaDeviceIpv4Bytes() {
      return instance.getMaDeviceIpv4Bytes();
    }
    /**
     * @param value The maDeviceIpv4 to set.
     * @return This builder for chaining.
     */
    public Builder setMaDeviceIpv4(
        java.lang.String value) {
      copyOnWrite();
      applyMaDeviceIpv4(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaDeviceIpv4(
        ) {
      copyOnWrite();
      applyClearMaDeviceIpv4(instance);
      return this;
    }
    /**
     * @param value The bytes for maDeviceIpv4 to set.
     * @return This builder for chaining.
     */
    public Builder setMaDeviceIpv4Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      applyMaDeviceIpv4Bytes(instance, value);
      return this;
    }

    /**
     * @return The maLaunchId.
     */
    @java.lang.Override
    public long getMaLaunchId() {
      return instance.getMaLaunchId();
    }
    /**
     * @param value The maLaunchId to set.
     * @return This builder for chaining.
     */
    public Builder setMaLaunchId(long value) {
      copyOnWrite();
      applyMaLaunchId(instance, value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMaLaunchId() {
      copyOnWrite();
      applyClearMaLaunchId(instance);
      return this;
    }
  }

}
