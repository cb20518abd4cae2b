/*
 * Either offer data with optional background colour or colours, or a single Unavailable object.
 */
package app.checkout.options

import app.offer.OfferData

sealed interface PelneNiaState {
    data class Available(val data: OfferData, val backgroundColor: String?, val backgroundColors: List<String>?) : PelneNiaState
    data object Unavailable : PelneNiaState
}
