/*
 * Contract for querying, enabling and disabling a broadcast receiver by its class.
 */
package app.services3

import android.content.BroadcastReceiver
import android.content.Context

interface ReceiverController {

    fun isReceiverEnabled(context: Context): Boolean

    fun <T : BroadcastReceiver> enableReceiver(context: Context, clazz: Class<T>)

    fun <T : BroadcastReceiver> disableReceiver(context: Context, clazz: Class<T>)
}
