/*
 * Three install states: a new install, a reactivation, or already installed.
 */
package ru.telvolin.analytics.sdk;

public enum InstallationType {
    NEW_INSTALLATION,
    REACTIVATION,
    INSTALLED
}
