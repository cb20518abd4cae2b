/*
 * Contract for the browser screen: a URL stream plus two actions.
 */
package app.browser

import androidx.lifecycle.LiveData

interface BrowserViewModel {

    val url: LiveData<String>

    fun proceed()

    fun onStart()
}
