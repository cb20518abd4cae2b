/*
 * Maps a PaymentSessionResponse to a PaymentSession, converting the card binding and challenge
 * request only when present.
 */
package app.mapper

import app.payment.session.PaymentSession
import app.payment.session.PaymentSessionResponse

fun PaymentSessionResponse.toResponse(): PaymentSession = PaymentSession(
	sessionId = sessionId,
	status = status,
	cardBinding = cardBinding?.toCardInfo(),
	challengeRequest = challengeRequest?.toPkPayment()
)
