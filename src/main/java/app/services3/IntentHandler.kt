/*
 * Contract for passing a received intent to handling code.
 */
package app.services3

import android.content.Context
import android.content.Intent

interface IntentHandler {

    fun handleIntent(applicationContext: Context, intent: Intent)
}
