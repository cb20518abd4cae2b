package ui

import pay.empty.PayError
import androidx.lifecycle.LiveData
import app.screen2.ObvoVikResult
import app.auth8.ScreenState

/** Contract between [AuthFragment] and [AuthViewModelImpl] for user interaction events. */
interface AuthViewModel {
    /** Loading state changes, where `true` means loading. */
    val loadingState: LiveData<Boolean>
    /** Screen state changes driving UI updates. */
    val screenState: LiveData<ScreenState>
    /** [PayError] payloads for showing error messages. */
    val dialogMessage: LiveData<PayError>
    /** Authentication result payloads returned via activity result. */
    val authResult: LiveData<ObvoVikResult>
    /** The authentication URL loaded into the WebView. */
    val authUrl: LiveData<String>

    /** Called when the fragment is resumed. */
    fun onResume()
    /** Called when the authentication WebView reports an error. */
    fun onAuthError()
    /** Called when the authentication WebView reports success. */
    fun onAuthSuccess()
    /** Called on back navigation. */
    fun onBack()
    /** Called when the user taps the stay button. */
    fun onStayClicked()
    /** Called when the user taps the exit button. */
    fun onExitClicked()
    /** Called before the screen is closed. */
    fun closeSession()
}
