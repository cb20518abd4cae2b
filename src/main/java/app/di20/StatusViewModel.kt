/*
 * Contract for the payment status screen: LiveData streams the fragment renders, plus callbacks
 * the fragment calls for buttons, each resume and closing.
 */
package app.di20

import androidx.lifecycle.LiveData
import app.screen2.ObvoVikResult

interface StatusViewModel {

    val progressVisible: LiveData<Boolean>
    val subtitleTextRes: LiveData<Int>
    val subtitleText: LiveData<String>
    val descriptionText: LiveData<String>
    val actionButtonTextRes: LiveData<Int>
    val buttonVisibility: LiveData<Boolean>
    val errorMessage: LiveData<String>
    val resultData: LiveData<ObvoVikResult>
    val finishRequested: LiveData<Boolean>

    fun onActionClick()

    fun onHelpClick()

    fun onStart()

    fun onScreenClosed()
}
