/*
 * Holds the immutable accession and privacy link strings for the legal sheet.
 */
package legal

data class LegalState(
    val accessionLink: String = "",
    val privacyLink: String = ""
)
