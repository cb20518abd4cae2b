/*
 * Contract for loading a result screen and giving its fallback.
 */
package payment6

import app.payment.result2.ResultScreen
import io.reactivex.Single

interface PaymentResultSource {
    fun loadResult(): Single<ResultScreen>
    fun getFallbackResult(): ResultScreen
}
