package app.di20

import app.checkout.BnplScoringRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentStatusPoller
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl
import app.sharedata2.ShareTextProviderImpl
import ru.telvolin.paysdk.b_2

/**
 * Builds the status screen's dependency graph. Every accessor is called again for each argument,
 * so whether services share one instance depends on what b_2.a_5.f() returns.
 */
object ServiceContainer {
    /**
     * Each call creates new poller, checker and controller instances, so callers should not expect
     * state to carry over between calls.
     */
    fun createServices() = StatusViewModelFactory(
        pollerStatus = PaymentStatusPoller(
            config = b_2.a_5.f().F(),
            credentials = b_2.a_5.f().H()
        ),
        flowChecker = RefillCheckerImpl(
            credentials = b_2.a_5.f().H()
        ),
        resultMessageProvider = ResultMessageFactoryImpl(
            credentialsProvider = b_2.a_5.f().H()
        ),
        session = b_2.a_5.f().w(),
        paySheetController = PaySheetToolsController(
            paySdkConfig = b_2.a_5.f().F(),
            credentialProvider = b_2.a_5.f().H()
        ),
        apiService = b_2.a_5.f().C(),
        shareTextProvider = ShareTextProviderImpl(
            crd = b_2.a_5.f().H()
        ),
        repository = BnplScoringRepositoryImpl(
            sdkConfig = b_2.a_5.f().F(),
            credentialsProvider = b_2.a_5.f().H()
        ),
    )
}
