/*
 * Holds a nullable fid and authToken, with equality, hash code and text form all based on both
 * fields.
 */
package installation

internal class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirebaseInstallationId) return false
        return fid == other.fid && authToken == other.authToken
    }

    override fun hashCode(): Int {
        // A null field contributes 0.
        return (fid?.hashCode() ?: 0) * 31 + (authToken?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
