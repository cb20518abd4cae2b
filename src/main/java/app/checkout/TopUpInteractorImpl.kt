/*
 * Runs a chain of PaymentApi calls to top up a card. Each step copies the TopUpLewisInfo with new
 * data and passes it on. The chain compares the card balance with the shared amount, gets a
 * session from the service token, initialises services for the refillCard scenario, creates a
 * payment, and finally returns the info with an SBP payment tool attached. A failure in any step
 * after the balance check fails the returned Single.
 */
package app.checkout

import pay.empty.PayError
import app.payerror.PaySdkException
import io.reactivex.Single
import payment.model.CardType2
import payment.model.PaymentMethodTool
import payment.model.PaymentMethodType
import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository
import app.checkout.options.TopUpLewisInfo

class TopUpInteractorImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : LewisInfoSource {

    override fun fetchLewisInfo(lewisInfo: TopUpLewisInfo): Single<TopUpLewisInfo> {
        // singleOrError fails if the balance source emits zero items or several. The
        // onErrorResumeNext below absorbs that failure, any request error and a null shared
        // amount, and continues with the unchanged input.
        return paySdkCoreRepository.getMtsDengiCardBalance(shareDataRepository.sessionId, lewisInfo.cardId ?: "").singleOrError()
            .flatMap { balance ->
                if (balance.amount >= shareDataRepository.sharedData.amount!!
                ) {
                    Single.just(lewisInfo.copy(isNotEnoughBalance = false))
                } else {
                    Single.just(lewisInfo)
                }
            }
            .onErrorResumeNext { _: Throwable -> Single.just(lewisInfo) }
            .flatMap { topUpLewisInfo ->
                if (topUpLewisInfo.isNotEnoughBalance) {
                    paySdkCoreRepository.getServiceInfo(topUpLewisInfo.serviceToken ?: "", null)
                        .flatMap { refillInit ->
                            Single.just(topUpLewisInfo.copy(sessionId = refillInit.sessionId))
                        }
                } else {
                    throw PaySdkException(0, PayError.notEnoughBalance())
                }
            }
            .flatMap { topUpLewisInfo ->
                paySdkCoreRepository.simpleInitServices(topUpLewisInfo.sessionId!!, mapOf(
                    "scenario" to "refillCard"
                ))
                    .flatMap { serviceParams ->
                        if (serviceParams.services.size == 1) {
                            Single.just(topUpLewisInfo.copy(
                                serviceId = serviceParams.services[0].id
                            ))
                        } else {
                            throw PaySdkException(0, PayError.invalidServiceCount())
                        }
                    }
            }
            .flatMap { topUpLewisInfo ->
                paySdkCoreRepository.createPayment(topUpLewisInfo.sessionId ?: "", topUpLewisInfo.serviceId ?: "", topUpLewisInfo.topUpAmount.toString(), mapOf(
                    "phone" to topUpLewisInfo.phone,
                    "cardId" to (topUpLewisInfo.cardId ?: "")
                ))
                    .flatMap {
                        // The attached tool is a fixed SBP entry with no id or image, unselected
                        // and at order 0.
                        Single.just(
                            topUpLewisInfo.copy(
                                paymentMethodTool = PaymentMethodTool(
                                    cardType = CardType2.SBP,
                                    id = null,
                                    isSelected = false,
                                    order = 0,
                                    complexType = PaymentMethodType.SBP,
                                    complexTypeStr = PaymentMethodType.SBP.type,
                                    imageUrl = null
                                )
                            )
                        )
                    }
            }
    }
}
