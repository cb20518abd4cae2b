/*
 * Serializable description of one service; only id and name are required. Equality compares the
 * range, hint and money objects by reference.
 */
package app.services

import java.io.Serializable

data class SimpleServiceParams(
    val id: String,
    val name: String,
    val userSupportUrl: String?,
    val imageUrl: String?,
    val amountLimit: AmountRange?,
    val recommendation: AmountHint?,
    val balance: Money?
): Serializable
