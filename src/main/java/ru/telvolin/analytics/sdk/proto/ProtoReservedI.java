/*
 * Declares an empty final class; it carries no members or behaviour.
 */
package ru.telvolin.analytics.sdk.proto;

public final class ProtoReservedI {
}
