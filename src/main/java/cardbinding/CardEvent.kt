package cardbinding

import android.content.Intent
import androidx.fragment.app.FragmentActivity

sealed class CardEvent {

    data class ValueChange(val number: String, val date: String, val cvv: String) : CardEvent()
    data class NextClicked(val currentState: CardInputField) : CardEvent()
    data object CardBindingComplete : CardEvent()
    data object NumberFocusRequested : CardEvent()
    data object DateFocusRequested : CardEvent()
    data object CvvFocusRequested : CardEvent()
    data object FocusRequested : CardEvent()
    data object FocusCleared : CardEvent()
    data object SuccessClicked : CardEvent()
    data object BindCardClicked : CardEvent()
    data object BindRetry : CardEvent()
    data object SetSuccessState : CardEvent()
    data class SetErrorState(val error: String) : CardEvent()
    data class FetchScreen(val activity: FragmentActivity) : CardEvent()

    data object GetBindingCard : CardEvent()
    data class BindCard(val paymentMethod: String, val cryptogram: String) : CardEvent()
    data class GetCryptogram(val cardNumber: String, val date: String, val cvv: String) : CardEvent()
    /**
     * Both values may be null.
     */
    data class ThreeDsAuthCompleted(val md: String?, val paRes: String?) : CardEvent()
    data class ThreeDsAuthFailed(val error: String?) : CardEvent()
    data object SetGooglePlayButton : CardEvent()
    data object BackClicked : CardEvent()

    /**
     * Its constructor is protected and every property has a private setter, so code outside this
     * class can neither create an instance nor set data, requestCode or resultCode; they stay
     * null, 0 and 0.
     */
    class ActivityResult2 protected constructor() :
        CardEvent() {
        var data: Intent? = null
            private set
        var requestCode = 0
            private set
        var resultCode = 0
            private set

        /**
         * Written by hand because this is a plain class rather than a data class; two instances
         * are equal only when data, requestCode and resultCode all match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ActivityResult2) {
                return false
            }
            if (data != other.data) {
                return false
            }
            if (requestCode != other.requestCode) {
                return false
            }
            return resultCode == other.resultCode
        }

        override fun hashCode(): Int {
            // Mixes the three fields with the factor 31 in the same order as equals, and a null
            // data counts as 0.
            return ((data?.hashCode() ?: 0) * 31 + requestCode.hashCode()) * 31 + resultCode.hashCode()
        }

        override fun toString(): String {
            return "ActivityResult2(data=$data, requestCode=$requestCode, resultCode=$resultCode)"
        }
    }
}
