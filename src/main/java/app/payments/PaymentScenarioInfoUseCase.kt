/*
 * A contract for loading payment options from init options as an RxJava Single.
 */
package app.payments

import app.payment3.PaymentOptions
import app.screen2.SyneRelInitOptions
import io.reactivex.Single

interface PaymentScenarioInfoUseCase {
  fun load(options: SyneRelInitOptions): Single<PaymentOptions>
}
