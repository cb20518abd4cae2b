/*
 * Builds the payment screen's view-model factory by wiring each dependency from the shared PaySdk
 * instance. On every createFactory call, each dependency is built fresh from
 * PaySdk.Companion.instance's config, sdkComponent, paySession and apiService. The results are
 * handed by position to PaymentViewModelFactory, which passes the same set on to PaymentPresenter.
 * The PaySdk instance therefore has to be set up before a factory is requested.
 */
package app.payment.form

import app.checkout.AutoPaymentInteractor
import app.checkout.AutoPaymentStateImpl
import app.checkout.CheckoutInfoRepositoryImpl
import app.checkout.EntryPointRepositoryImpl
import app.checkout.FiscalDataStoreImpl
import app.checkout.LewisTopUpConfigRepository
import app.checkout.LoyaltyInfoProvider
import app.checkout.BnplScoringRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentFlowController
import app.checkout.PaymentProcessFactoryImpl
import app.checkout.PaymentProcessStarter
import app.checkout.PaymentScreenPresenter
import app.checkout.PelneNiaSourceImpl
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl
import app.checkout.ScreenNavigatorImpl
import app.checkout.ServiceParamsBuilderImpl
import app.checkout.TopUpInteractorImpl
import app.checkout.TransactionInfoRepositoryImpl
import pay.text2.BinInfoProviderImpl
import pay.text2.CashbackSummaryProviderImpl
import ru.telvolin.paysdk.PaySdk

/**
 * Собирает фабрику вью-модели платежного экрана из компонентов PaySdk.
 */
object PaymentFactoryHolder {

    /**
     * Each call returns a new factory holding new component objects; nothing is cached here, so
     * two calls yield two independent sets of dependencies.
     */
    fun createFactory(): PaymentViewModelFactory {
        // Arguments bind by position to the factory's 23 constructor parameters, so inserting or
        // reordering one shifts every later mapping; for example the sixth value, sdkComponent,
        // fills shareDataRepository, and the eighth, paySession, fills analyticsUseCase. The
        // helper constructors also differ in argument order: most take config then sdkComponent,
        // while ScreenNavigatorImpl, LoyaltyInfoProvider and PaymentFlowController take
        // sdkComponent first. PaySheetToolsController and PaymentScreenPresenter are each built
        // twice, so the instances inside CashbackSummaryProviderImpl are separate objects from the
        // ones passed directly.
        return PaymentViewModelFactory(
            PaySheetToolsController(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            PaymentProcessStarter(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent, PaymentProcessFactoryImpl()),
            CheckoutInfoRepositoryImpl(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent, ServiceParamsBuilderImpl()),
            AutoPaymentStateImpl(PaySdk.Companion.instance.sdkComponent),
            AutoPaymentInteractor(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            PaySdk.Companion.instance.sdkComponent,
            PaymentScreenPresenter(PaySdk.Companion.instance.sdkComponent),
            PaySdk.Companion.instance.paySession,
            CashbackSummaryProviderImpl(
                PaySheetToolsController(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
                PaymentScreenPresenter(PaySdk.Companion.instance.sdkComponent),
                PaySdk.Companion.instance.sdkComponent
            ),
            RefillCheckerImpl(PaySdk.Companion.instance.sdkComponent),
            ResultMessageFactoryImpl(PaySdk.Companion.instance.sdkComponent),
            FiscalDataStoreImpl(PaySdk.Companion.instance.sdkComponent),
            BinInfoProviderImpl(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            PaySdk.Companion.instance.apiService,
            TopUpInteractorImpl(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            PelneNiaSourceImpl(PaySdk.Companion.instance.sdkComponent),
            LewisTopUpConfigRepository(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            TransactionInfoRepositoryImpl(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            ScreenNavigatorImpl(PaySdk.Companion.instance.sdkComponent, PaySdk.Companion.instance.config),
            EntryPointRepositoryImpl(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent),
            LoyaltyInfoProvider(PaySdk.Companion.instance.sdkComponent, PaySdk.Companion.instance.config),
            PaymentFlowController(PaySdk.Companion.instance.sdkComponent, PaySdk.Companion.instance.config),
            BnplScoringRepositoryImpl(PaySdk.Companion.instance.config, PaySdk.Companion.instance.sdkComponent)
        )
    }
}
