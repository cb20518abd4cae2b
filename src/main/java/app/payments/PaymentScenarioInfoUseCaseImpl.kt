/*
 * Builds a payment scenario request from the init options and sends it to the payment API. The
 * result then passes through ResultSorter before it reaches subscribers.
 */
package app.payments

import app.payment.api2.PaymentApi
import app.payment3.PaymentOptions
import app.payment3.PaymentRequest
import app.screen2.SyneRelInitOptions
import io.reactivex.Single

class PaymentScenarioInfoUseCaseImpl(
  private val paySdkCoreRepository: PaymentApi,
) : PaymentScenarioInfoUseCase {
  override fun load(options: SyneRelInitOptions): Single<PaymentOptions> {
    // A missing service token or scenario type is sent as an empty string. scenarioInfo is always
    // null, just like the selected tool.
    return paySdkCoreRepository.getPaymentScenarioInfo(
      PaymentRequest(
        serviceToken = options.serviceToken ?: "",
        scenarioType = options.scenarioType?.type ?: "",
        // the selected tool is read, but the request is sent without it
        selectedPaymentTool = options.selectedPaymentTool.let { null },
        scenarioInfo = options.selectedPaymentTool.let { null },
      ),
    )
      .map(ResultSorter)
  }
}
