/*
 * Builds SimpleRefillInit from SessionInfo. It converts the timeout to Int, maps payer data
 * through toDetails when present and resolves the scenario by name.
 */
package app.mapper

import app.refill.RefillScenario
import app.refill.SimpleRefillInit
import session.payer.SessionInfo

internal fun SessionInfo.toTransaction(): SimpleRefillInit = SimpleRefillInit(
	sessionId = sessionId,
	sessionTimeOut = sessionTimeOut.toInt(),
	payerData = payerData?.toDetails(),
	refillScenarioType = RefillScenario.fromScenarioName(refillScenarioType)
)
