package ru.altavan.core_logger.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ru.altavan.core_logger.impl";
  public static final String BUILD_TYPE = "googlePlayRelease";
  public static final String FLAVOR = "jet";
}
