package ru.alneria.sdk.platform

/**
 * Certificate variant meaning "the certificates installed in the operating system".
 */
class SystemCertificate {
    override fun equals(other: Any?): Boolean = other is SystemCertificate
    override fun hashCode(): Int = javaClass.hashCode()
    override fun toString(): String = "SystemCertificate"

    companion object
}
