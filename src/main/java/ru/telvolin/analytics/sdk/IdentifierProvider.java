/*
 * Supplies a single string identifier through getId.
 */
package ru.telvolin.analytics.sdk;

public interface IdentifierProvider {
    String getId();
}
