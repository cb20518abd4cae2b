package app.cashback.model

import java.io.Serializable

/**
 * Serializable wrapper; welviRex is null when no cashback information is present.
 */
class CashbackContainer(
    val welviRex: CashbackInfo?
) : Serializable
