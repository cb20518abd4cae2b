/*
 * Final class with no fields or methods; its instances carry no state.
 */
package ru.telvolin.analytics.sdk;

public final class EmptyHolder {
}
