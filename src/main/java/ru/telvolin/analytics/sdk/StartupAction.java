/*
 * Two-valued choice with the constants RESTART and SKIP.
 */
package ru.telvolin.analytics.sdk;

public enum StartupAction {
    RESTART,
    SKIP
}
