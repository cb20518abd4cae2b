package cardbinding

import android.content.Intent
import androidx.fragment.app.FragmentActivity

sealed class AuthFlow {

    data class OnValueChange(val number: String, val date: String, val cvv: String) : AuthFlow()
    data class OnNextClicked(val currentState: CardInputField) : AuthFlow()
    data object OnCardBindingComplete : AuthFlow()
    data object OnNumberFocusRequested : AuthFlow()
    data object OnDateFocusRequested : AuthFlow()
    data object OnCvvFocusRequested : AuthFlow()
    data object OnFocusRequested : AuthFlow()
    data object OnFocusCleared : AuthFlow()
    data object OnSuccessClicked : AuthFlow()
    data object OnBindCardClicked : AuthFlow()
    data object OnBindRetry : AuthFlow()
    data object OnSetSuccessState : AuthFlow()
    data class OnSetErrorState(val error: String) : AuthFlow()
    data class OnFetchScreen(val activity: FragmentActivity) : AuthFlow()

    data object OnGetBindingCard : AuthFlow()
    data class OnBindCard(val paymentMethod: String, val cryptogram: String) : AuthFlow()
    data class OnGetCryptogram(val cardNumber: String, val date: String, val cvv: String) : AuthFlow()
    /**
     * Both values may be null.
     */
    data class On3DSAuthCompleted(val md: String?, val paRes: String?) : AuthFlow()
    data class On3DsAuthFailed(val error: String?) : AuthFlow()
    data object SetGooglePlayButton : AuthFlow()
    data object OnBackClicked : AuthFlow()

    /**
     * Its constructor is protected and every property has a private setter, so code outside this
     * class can neither create an instance nor set data, requestCode or resultCode; they stay
     * null, 0 and 0.
     */
    class OnActivityResult protected constructor() :
        AuthFlow() {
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
            if (other !is OnActivityResult) {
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
            return "OnActivityResult(data=$data, requestCode=$requestCode, resultCode=$resultCode)"
        }
    }
}
