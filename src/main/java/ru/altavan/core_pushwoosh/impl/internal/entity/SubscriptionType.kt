/*
 * Names two subscription kinds, usable only inside this module.
 */
package ru.altavan.core_pushwoosh.impl.internal.entity

internal enum class SubscriptionType {
    PLUS,
    MTS_PRIME
}
