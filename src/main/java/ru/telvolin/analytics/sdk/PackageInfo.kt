/*
 * Holds one package name as an immutable value with data-class equality.
 */
package ru.telvolin.analytics.sdk

internal data class PackageInfo(val packageName: String)
