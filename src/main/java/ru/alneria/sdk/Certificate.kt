/*
 * Holds exactly one of three certificate sources: a SystemCertificate, a file path or an asset
 * path. Each public constructor stores the object beside a fixed byte tag (0, 1 or 2), and every
 * check, cast, match and equality test reads that tag.
 */
package ru.alneria.sdk

import ru.alneria.sdk.platform.SystemCertificate

public class Certificate private constructor (public val `value`: Any?, private val index: Byte) {
    public constructor(system: SystemCertificate) : this(system, 0.toByte())

    public constructor(fromFile: CertificateFromFile) : this(fromFile, 1.toByte())

    public constructor(fromAsset: CertificateFromAsset) : this(fromAsset, 2.toByte())

    public val isSystem: Boolean
        get() = index.toInt() == 0

    public val isFromFile: Boolean
        get() = index.toInt() == 1

    public val isFromAsset: Boolean
        get() = index.toInt() == 2

    /**
     * Returns null rather than throwing when another variant is held, so callers can probe with
     * safe calls.
     */
    public val asSystem: SystemCertificate?
        get() = if (index.toInt() == 0) value as SystemCertificate else null
    public val asFromFile: CertificateFromFile?
        get() = if (index.toInt() == 1) value as CertificateFromFile else null
    public val asFromAsset: CertificateFromAsset?
        get() = if (index.toInt() == 2) value as CertificateFromAsset else null

    /**
     * Calls only the lambda for the held variant and returns its result; the else branch cannot be
     * reached through the public constructors.
     */
    public fun <T> match(
        system: (SystemCertificate) -> T,
        fromFile: (CertificateFromFile) -> T,
        fromAsset: (CertificateFromAsset) -> T,
    ): T = when (index.toInt()) {
        0 -> system(value as SystemCertificate)
        1 -> fromFile(value as CertificateFromFile)
        2 -> fromAsset(value as CertificateFromAsset)
        else -> throw RuntimeException("Invalid variant index")
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Certificate) return false

        if (index != other.index) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is seeded with the tag; for example, tag 1 with a payload hash of 7 gives
        // 31*1+7 = 38.
        var result = index.toInt()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Certificate($value)"

    public companion object
}
