/*
 * Converts card-binding responses into domain models. toPaymentMethod builds a RegisterSession,
 * using toCardInfo for the binding and toPaymentSource to choose the authorization step. toDraft
 * copies a CardInfo into CardDetails.
 */
package app.mapper

import app.binding.CardBinding
import app.binding.CardBindingResponse
import app.binding.RegisterSession
import app.binding.RegisterSessionResponse
import payment.auth.AuthorizationStep
import payment.auth.Card3dsStep
import payment.auth.ThreeDsMethodStep
import data.card.CardDetails
import payment.model.CardInfo

fun CardInfo.toDraft(): CardDetails = CardDetails(
	number = number,
	expiryMonth = expiryMonth,
	expiryYear = expiryYear,
	cvc = cvc
)

fun CardBindingResponse.toCardInfo(): CardBinding = CardBinding(
	id = id,
	name = name,
	issuer = issuer,
	type = type,
	cardInfo = cardInfo?.let {
		// maskedPan is the only card field carried into the binding.
		app.binding.CardInfo(
			maskedPan = it.maskedPan
		)
	},
	status = status
)

fun RegisterSessionResponse.toPaymentMethod(): RegisterSession = RegisterSession(
	sessionId = sessionId,
	processId = processId,
	binding = binding?.toCardInfo(),
	step = toPaymentSource()
)

/**
 * The order of branches sets the priority. If both threeDsMethod and card3ds are present, only a
 * ThreeDsMethodStep is returned. If neither is present, the step is null.
 */
fun RegisterSessionResponse.toPaymentSource(): AuthorizationStep? = when {
	threeDsMethod != null -> ThreeDsMethodStep(
		threeDsMethodData = threeDsMethod.threeDsMethodData,
		threeDsMethodUrl = threeDsMethod.threeDsMethodUrl,
		serverTransId = threeDsMethod.serverTransId
	)
	card3ds != null -> Card3dsStep(
		acsUrl = card3ds.acsUrl,
		paReq = card3ds.paReq,
		termUrl = card3ds.termUrl
	)
	else -> null
}
