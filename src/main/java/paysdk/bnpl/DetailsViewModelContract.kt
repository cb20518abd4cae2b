package paysdk.bnpl

import androidx.lifecycle.x_2

internal interface DetailsViewModelContract {

    /**
     * Nullable; each onStart fills it from paymentCode.
     */
    val countLiveData: x_2<Int?>

    fun onStart()
}
