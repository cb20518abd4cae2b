/*
 * Gives a read-only view of device, OS, app build and advertising-identifier fields that a
 * protobuf-lite message and its builder share. Every field here is an optional string with three
 * accessors: a has method for presence, a String getter and a Bytes getter that returns the raw
 * UTF-8 form. Callers can read the same fields from a built message or from a builder still being
 * filled.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AppStaticOrBuilder
    extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  /**
   * Call the has method before trusting the getter. When the field is absent the getter still
   * returns the protobuf default, an empty string, so an empty result alone does not show whether
   * the field was sent.
   */
  boolean hasMaBrand();
  String getMaBrand();
  /**
   * Returns the stored UTF-8 bytes directly. This avoids decoding when the value is only copied
   * into another message or written out.
   */
  com.google.protobuf.ByteString
      getMaBrandBytes();

  boolean hasMaDeviceModel();
  String getMaDeviceModel();
  com.google.protobuf.ByteString
      getMaDeviceModelBytes();

  boolean hasMaDeviceFirmware();
  String getMaDeviceFirmware();
  com.google.protobuf.ByteString
      getMaDeviceFirmwareBytes();

  boolean hasMaOsName();
  String getMaOsName();
  com.google.protobuf.ByteString
      getMaOsNameBytes();

  boolean hasMaDeviceType();
  String getMaDeviceType();
  com.google.protobuf.ByteString
      getMaDeviceTypeBytes();

  boolean hasMaOsVersion();
  String getMaOsVersion();
  com.google.protobuf.ByteString
      getMaOsVersionBytes();

  boolean hasMaAppVersionName();
  String getMaAppVersionName();
  com.google.protobuf.ByteString
      getMaAppVersionNameBytes();

  boolean hasMaApplicationId();
  String getMaApplicationId();
  com.google.protobuf.ByteString
      getMaApplicationIdBytes();

  boolean hasMaFingerprintTests();
  String getMaFingerprintTests();
  com.google.protobuf.ByteString
      getMaFingerprintTestsBytes();

  boolean hasMaClientVersion();
  String getMaClientVersion();
  com.google.protobuf.ByteString
      getMaClientVersionBytes();

  boolean hasMaWaid();
  String getMaWaid();
  com.google.protobuf.ByteString
      getMaWaidBytes();

  boolean hasMaIfa();
  String getMaIfa();
  com.google.protobuf.ByteString
      getMaIfaBytes();

  boolean hasMaGaid();
  String getMaGaid();
  com.google.protobuf.ByteString
      getMaGaidBytes();

  boolean hasMaAppInstallationId();
  String getMaAppInstallationId();
  com.google.protobuf.ByteString
      getMaAppInstallationIdBytes();

  boolean hasMaDeviceManufacturer();
  String getMaDeviceManufacturer();
  com.google.protobuf.ByteString
      getMaDeviceManufacturerBytes();

  boolean hasMaOaid();
  String getMaOaid();
  com.google.protobuf.ByteString
      getMaOaidBytes();

  boolean hasMaAppPackageName();
  String getMaAppPackageName();
  com.google.protobuf.ByteString
      getMaAppPackageNameBytes();

  boolean hasMaIdfv();
  String getMaIdfv();
  com.google.protobuf.ByteString
      getMaIdfvBytes();

  boolean hasMaAppBuildNumber();
  String getMaAppBuildNumber();
  com.google.protobuf.ByteString
      getMaAppBuildNumberBytes();

  boolean hasMaAttStatus();
  String getMaAttStatus();
  com.google.protobuf.ByteString
      getMaAttStatusBytes();

  /**
   * Restates the inherited check of whether every required field is set. All fields in this view
   * are optional.
   */
  @Override
  boolean isInitialized();
}
