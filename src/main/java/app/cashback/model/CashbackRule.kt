/*
 * Serializable wrapper for one rule string, kept private without an accessor.
 */
package app.cashback.model

import java.io.Serializable

class CashbackRule(
    private val rule: String
) : Serializable
