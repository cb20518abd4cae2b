/*
 * Holds a cached response body together with its eTag, and is serializable so it can be stored.
 */
package image.cache

import java.io.Serializable

internal data class CachedResponse(
    val eTag: String,
    val byteArray: ByteArray
) : Serializable {

    /**
     * Compares the byte array by content, since the generated data class equality would compare
     * array references and equal bytes would not match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CachedResponse

        if (eTag != other.eTag) return false
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    /**
     * Combines the eTag hash with the content hash, so objects that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = eTag.hashCode()
        result = 31 * result + byteArray.contentHashCode()
        return result
    }
}
