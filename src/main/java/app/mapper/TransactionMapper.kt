package app.mapper

import app.refill.RefillScenario
import app.refill.SimpleRefillInit
import session.payer.SessionInfo

/**
 * toInt() throws NumberFormatException on a non-numeric timeout string.
 */
fun SessionInfo.toTransaction(): SimpleRefillInit = SimpleRefillInit(
	sessionId = sessionId,
	sessionTimeOut = sessionTimeOut.toInt(),
	payerData = payerData?.toDetails(),
	scenarioType = RefillScenario.fromKey(refillScenarioType)
)
