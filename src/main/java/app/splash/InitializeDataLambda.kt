/*
 * Runs the splash start-up sequence as a suspending function object. Two independent controller
 * calls run concurrently first; the remaining steps then run one after another, each wrapped by
 * the controller's apmRepository. Info logs mark both milestones.
 */
package app.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

/**
 * Sends the device info and activates transport in parallel, then runs each
 * update step inside its own traced span and logs the result.
 */
internal class InitializeDataLambda(
    private val scope: CoroutineScope,
    private val controller: SplashController,
    private val onSuccess: () -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        // awaitAll suspends until both deferreds finish and rethrows the first failure, so a
        // failed device-info send or transport activation skips the log and every later step.
        awaitAll(
            scope.async { controller.doSendDeviceInfo(controller.versionCode, controller.versionName) },
            scope.async { controller.activateTransport() }
        )
            .also {
                controller.logger.createInfoLog("initializaed data result received")
                    .withAction("initialize_data_action")
                    .withType("splash")
                    .send()
            }
        controller.apmRepository.traceSuspendBlock("update flagr") { controller.refreshFeatureToggles() }
        controller.apmRepository.traceSuspendBlock("Update toggles span") { controller.applyTelvoFen() }
        controller.apmRepository.traceSuspendBlock("Increment subscriptions span") { controller.doLoadSubscriptionPromotion() }
        // onSuccess runs only after the three preceding blocks return without throwing.
        controller.apmRepository.traceSuspendBlock("On success initialize span") { onSuccess.invoke() }
        controller.logger.createInfoLog("initializaed data success")
            .withAction("initialize_data_action")
            .withType("splash")
            .send()
    }
}
