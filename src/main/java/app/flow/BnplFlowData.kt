/*
 * Serializable flow state for the BNPL option, with defaults false, -1 and null.
 */
package app.flow

import java.io.Serializable

data class BnplFlowData(
    val useBnplAsPaymentTool: Boolean = false,
    val paymentPartsCount : Int = -1,
    val cabinetLink: String?=null)
    : Serializable
