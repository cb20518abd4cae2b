/*
 * Gives access to an AppStartMetric store and to a reset operation.
 */
package ru.telvolin.analytics.sdk;

public interface StateController {
    AppStartMetric getStore();

    void reset();
}
