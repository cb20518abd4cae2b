package app.checkout

import app.payment.api2.PaymentApi
import app.payment.ui2.ProfileDescription
import app.payment.utils.getOperatorLogo
import app.payment.utils.getRefillIconRes
import app.payment.utils.groupByThree
import app.phone.format.formatPhone
import app.rx.onErrorSingle
import app.screen2.RefillServiceOptions
import app.services.ServiceList
import app.services.SimpleServiceParams
import app.sharedata.ShareDataRepository
import io.reactivex.Single

/**
 * Keeps checkout service state in the shared-data repository; it holds no state of its own, so
 * every read and write goes through that store.
 */
class ServicesInteractorImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : ServicesRepository {

    /**
     * Writing replaces the whole refill options with one that carries only the bill. Reading
     * records an analytics event and always returns an empty string.
     */
    override var bill: String
        get() {
            shareDataRepository.getTracker().track()
            isBillValid("")
            return ""
        }
        set(value) {
            shareDataRepository.sharedData.refillServiceOptions = RefillServiceOptions(bill = value)
        }

    /**
     * Resets every checkout value this class writes, including the refill options, which go back
     * to a default instance.
     */
    override fun clearServices() {
        shareDataRepository.sharedData.profileDescriptionInfo = null
        shareDataRepository.sharedData.initPaymentServices = null
        shareDataRepository.sharedData.isPresettedServise = false
        shareDataRepository.pelneNiaFlowData = null
        shareDataRepository.sharedData.availableAutoPayments = null
        shareDataRepository.sharedData.refillServiceOptions = RefillServiceOptions()
    }

    override fun showBillServices(
        servicesParams: SimpleServiceParams,
        bill: String,
        title: String?,
        imageUrl: String?,
        backToInputFragment: Boolean
    ) {
        // Writing the property replaces the refill options, so any phone stored earlier is
        // dropped.
        this.bill = bill
        shareDataRepository.sharedData.apply {
            // The bill is shown grouped by three characters, both in the profile description and
            // as the pay details.
            profileDescriptionInfo = ProfileDescription(
                title ?: servicesParams.name,
                bill.groupByThree(),
                imageUrl,
                operatorLogoRes = servicesParams.name.getOperatorLogo(),
                servicesParams.balance?.amount,
                getRefillIconRes(shareDataRepository.sharedData.simpleRefillInit)
            )
            payDetails = bill.groupByThree()
            this.servicesParams = servicesParams
            this.backToInputFragment = backToInputFragment
        }
    }

    /**
     * Like the bill property, writing replaces the whole refill options, so a bill stored earlier
     * is lost. Reading records an analytics event and returns an empty string.
     */
    override var phone: String
        get() {
            shareDataRepository.getTracker().track()
            return ""
        }
        set(value) { shareDataRepository.sharedData.refillServiceOptions = RefillServiceOptions(phone = value) }

    override fun showServices(
        servicesParams: SimpleServiceParams,
        phone: String,
        title: String?,
        imageUrl: String?,
        backToInputFragment: Boolean
    ) {
        // Stores the phone unformatted. Only the displayed values use the formatted phone.
        this.phone = phone
        shareDataRepository.sharedData.apply {
            profileDescriptionInfo = ProfileDescription(
                title ?: servicesParams.name,
                phone.formatPhone(),
                imageUrl,
                servicesParams.name.getOperatorLogo(),
                servicesParams.balance?.amount,
                getRefillIconRes(shareDataRepository.sharedData.simpleRefillInit)
            )
            payDetails = phone.formatPhone()
            this.servicesParams = servicesParams
            this.backToInputFragment = backToInputFragment
        }
    }

    /**
     * Null never matches. A valid length is exactly 9 or from 11 to 13 inclusive, so lengths 10
     * and 14 fail.
     */
    override fun isBillValid(bill: String?): Boolean =
        bill?.length == TICKET_LENGTH_1 || bill?.length in TICKET_LENGTH_2

    /**
     * Falls back to the repository session id when none is passed. Loading is shown when the call
     * is subscribed, and errors are reported through the shared error display.
     */
    override fun getSimpleServices(
        servicesParams: Map<String, String>,
        sessionId: String?
    ): Single<ServiceList> =
        paySdkCoreRepository.simpleInitServices(
            sessionId ?: shareDataRepository.sessionId,
            servicesParams
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.message) }
            .map(IdentityServicesMapper)

    /**
     * Reading never returns null; when nothing is stored it gives an empty service list.
     */
    override var services: ServiceList
        get() = shareDataRepository.sharedData.initPaymentServices ?: ServiceList(emptyList())
        set(value) { shareDataRepository.sharedData.initPaymentServices = value }

    companion object {
        const val TICKET_LENGTH_1 = 9
        val TICKET_LENGTH_2 = IntRange(11, 13)
    }
}
