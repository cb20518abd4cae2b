/*
 * Serializable bank entry with hand-written value equality and hashing over the same six fields.
 */
package app.sbp.model

import java.io.Serializable

class SbpBankInfo(
    val name: String?,
    val schema: String?,
    val imageUrl: String,
    val isSbpTokenExist: Boolean,
    val webClientUrl: String?,
    val isWebClientActive: Boolean?
) : Serializable {

    /**
     * Compares every field, so two instances built from the same data are equal, and nullable
     * fields match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SbpBankInfo) return false

        if (name != other.name) return false
        if (schema != other.schema) return false
        if (imageUrl != other.imageUrl) return false
        if (isSbpTokenExist != other.isSbpTokenExist) return false
        if (webClientUrl != other.webClientUrl) return false
        if (isWebClientActive != other.isWebClientActive) return false

        return true
    }

    /**
     * Chains the fields with the multiplier 31 and counts null as 0, in the same order as equals,
     * so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (schema?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + isSbpTokenExist.hashCode()
        result = 31 * result + (webClientUrl?.hashCode() ?: 0)
        result = 31 * result + (isWebClientActive?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SBPBankInfo(name=$name, schema=$schema, imageUrl=$imageUrl, isSbpTokenExist=$isSbpTokenExist, webClientUrl=$webClientUrl, isWebClientActive=$isWebClientActive)"
    }
}
