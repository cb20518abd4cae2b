package paysdk.bnpl

import app.base.ui.DisposingViewModel
import app.checkout.ShareDataStore
import app.util.SingleLiveEvent

internal class DetailsViewModel(
    private val bnplUseCase: ShareDataStore
) : DisposingViewModel(), DetailsViewModelContract {

    override val countLiveData: SingleLiveEvent<Int?> = SingleLiveEvent()

    override fun onStart() {
        // getCode() is read on every call rather than once at construction.
        countLiveData.value = bnplUseCase.getCode()
    }
}
