package ru.altavan.core_logger.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ru.altavan.core_logger.api";
  public static final String BUILD_TYPE = "googlePlayRelease";
  public static final String FLAVOR = "jet";
}
