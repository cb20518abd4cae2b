/*
 * Builds an OtpViewModelFactory from seven caller-supplied collaborators plus a BNPL scoring
 * repository created here. That repository is built from the PaySdk singleton's config and SDK
 * component, and a new one is made on every createViewModel call.
 */
package otp.presentation

import app.checkout.BnplScoringRepositoryImpl
import app.checkout.ConfirmRepository
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView2
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.sharedata.ShareDataRepository
import ru.telvolin.paysdk.PaySdk

internal object ResultViewModelFactory {

    fun createViewModel(
        otpUseCase: ConfirmRepository,
        successResultScreenVisible: RefillChecker,
        resultMessageUseCase: ResultMessageFactory,
        analyticsUseCase: PaymentScreenView2,
        shareDataRepository: ShareDataRepository,
        autoPaymentRegisterUseCase: PaySbpView,
        metricPushEvent: MetricsPushEvent,
    ): OtpViewModelFactory {
        val paySdk = PaySdk.instance
        val bnplScoringRepository = BnplScoringRepositoryImpl(paySdk.config, paySdk.sdkComponent)
        // Arguments are positional, so their order must match OtpViewModelFactory's constructor,
        // with the scoring repository last.
        return OtpViewModelFactory(
            otpUseCase,
            successResultScreenVisible,
            resultMessageUseCase,
            analyticsUseCase,
            shareDataRepository,
            autoPaymentRegisterUseCase,
            metricPushEvent,
            bnplScoringRepository
        )
    }
}
