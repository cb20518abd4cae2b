/*
 * Gives a read-only view of app session and network fields that a protobuf-lite message and its
 * builder share, so callers can read values without knowing which one they hold. Optional fields
 * pair a has method with their getter. Each string field also has a Bytes form that returns its
 * UTF-8 encoding without building a String.
 */
package ru.telvolin.analytics.sdk.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AppMetaOrBuilder
    extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  boolean hasMaConnectionType();
  String getMaConnectionType();
  com.google.protobuf.ByteString
      getMaConnectionTypeBytes();

  boolean hasMaMcc();
  int getMaMcc();

  boolean hasMaMnc();
  int getMaMnc();

  /**
   * The attempt, launch id and two limit fields below have no has method, so an unset value reads
   * as 0 and looks the same as a real 0.
   */
  int getMaAttempt();

  long getMaLaunchId();

  int getMaMcCacheLimit();

  int getMaMaxMc();

  /**
   * Auth state, app fingerprint and interaction type also have no has method, so an empty string
   * can mean either unset or set to empty.
   */
  String getMaAuthState();
  com.google.protobuf.ByteString
      getMaAuthStateBytes();

  boolean hasMaDeviceIpv4();
  String getMaDeviceIpv4();
  com.google.protobuf.ByteString
      getMaDeviceIpv4Bytes();

  boolean hasMaDeviceIpv6();
  String getMaDeviceIpv6();
  com.google.protobuf.ByteString
      getMaDeviceIpv6Bytes();

  String getMaFingerprintApp();
  com.google.protobuf.ByteString
      getMaFingerprintAppBytes();

  boolean hasMaCountryIso();
  String getMaCountryIso();
  com.google.protobuf.ByteString
      getMaCountryIsoBytes();

  boolean hasMaOperatorName();
  String getMaOperatorName();
  com.google.protobuf.ByteString
      getMaOperatorNameBytes();

  boolean hasMaAppCity();
  String getMaAppCity();
  com.google.protobuf.ByteString
      getMaAppCityBytes();

  String getMaInteractionType();
  com.google.protobuf.ByteString
      getMaInteractionTypeBytes();

  @Override
  boolean isInitialized();
}
