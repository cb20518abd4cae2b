/*
 * Serializable bank choice made of a URL, optional bank details and web URL, and hasMoreBanks.
 */
package app.bank

import app.sbp.model.SbpBankInfo
import java.io.Serializable

class BankSelection(
    val url: String,
    val bankInfo: SbpBankInfo?,
    val bankWebUrl: String?,
    val hasMoreBanks: Boolean
) : Serializable
