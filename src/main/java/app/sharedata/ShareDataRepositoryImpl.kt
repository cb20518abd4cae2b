package app.sharedata

import app.flow.PelneNiaFlowData
import pay.empty.PayError

/** [ShareDataRepository] kept in memory for the life of the process. */
class ShareDataRepositoryImpl : ShareDataRepository {
    override var sessionId: String = ""

    override var sharedData: PaymentData = PaymentData()

    override var pelneNiaFlowData: PelneNiaFlowData? = null

    override var browserFlow: BrowserFlow? = null

    override var payError: PayError? = null
        private set

    override var paymentProcessState: PaymentProcessState = PaymentProcessState()
        private set

    override var refillInfo: RefillInfo = RefillInfo()
        private set

    /** Whether a request is under way (started and not yet failed). */
    var isLoading: Boolean = false
        private set

    override fun startLoading() {
        isLoading = true
        payError = null
    }

    override fun showError(payError: PayError) {
        isLoading = false
        this.payError = payError
    }

    override fun clear() {
        sessionId = ""
        browserFlow = null
        sharedData = PaymentData()
        pelneNiaFlowData = null
        payError = null
        isLoading = false
        paymentProcessState = PaymentProcessState()
        refillInfo = RefillInfo()
        scannedCard = null
    }

    // methods's screens
    override var scannedCard: ScannedCard? = null
}
