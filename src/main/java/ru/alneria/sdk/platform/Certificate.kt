/*
 * Holds one of three certificate sources (system, file or asset) and records which one in the
 * index byte. Each typed accessor returns the value only when the index matches and returns null
 * otherwise, while match calls the single handler for the stored variant. Equality and hashing
 * combine index and value, so two different variants never compare equal, even with equal
 * payloads.
 */
package ru.alneria.sdk.platform

// index tells which variant value holds: 0 - system, 1 - from file, 2 - from asset
class Certificate private constructor(val value: Any?, private val index: Byte) {

    constructor(system: SystemCertificate) : this(system, 0)

    constructor(fromFile: CertificateFromFile) : this(fromFile, 1)

    constructor(fromAsset: CertificateFromAsset) : this(fromAsset, 2)

    companion object

    val asSystem: SystemCertificate?
        get() = if (index == 0.toByte()) value as SystemCertificate? else null

    val isSystem: Boolean
        get() = index == 0.toByte()

    val asFromFile: CertificateFromFile?
        get() = if (index == 1.toByte()) value as CertificateFromFile? else null

    val isFromFile: Boolean
        get() = index == 1.toByte()

    val asFromAsset: CertificateFromAsset?
        get() = if (index == 2.toByte()) value as CertificateFromAsset? else null

    val isFromAsset: Boolean
        get() = index == 2.toByte()

    fun <T> match(
        system: (SystemCertificate) -> T,
        fromFile: (CertificateFromFile) -> T,
        fromAsset: (CertificateFromAsset) -> T
    ): T =
        when (index) {
            0.toByte() -> system(value as SystemCertificate)
            1.toByte() -> fromFile(value as CertificateFromFile)
            2.toByte() -> fromAsset(value as CertificateFromAsset)
            else -> throw RuntimeException("Invalid variant index")
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Certificate) {
            return false
        }
        return index == other.index && value == other.value
    }

    /**
     * For example, index 1 with a value hash of 5 gives 1 * 31 + 5 = 36, and a null value
     * contributes 0.
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "Certificate($value)"
}
