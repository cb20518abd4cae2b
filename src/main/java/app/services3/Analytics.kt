/*
 * Analytics contract: initialise with a context, then log events.
 */
package app.services3

import android.content.Context

interface Analytics {

    fun init(context: Context)
    fun logEvent(context: Context, from: String?, data: Map<String, String>)
}
