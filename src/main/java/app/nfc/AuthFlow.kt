/*
 * Keeps one shared NfcManager in the companion's current field, which owns an NfcCardReader and
 * registers itself as that reader's listener. Every reader event passes through onEvent to an
 * outside listener held only by a weak reference. Callers must call setActivity and setListener
 * before startReading, because reading needs a live activity and events need a listener.
 * stopReading hands off to the reader. The static helpers check whether the device has NFC and
 * whether it is on, and open the NFC settings screen.
 */
package app.nfc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import java.lang.ref.WeakReference

class NfcManager : NfcListener {

    private var reader: NfcCardReader? = null
    private var activityRef: WeakReference<Activity>? = null
    private var listenerRef: WeakReference<NfcListener>? = null

    companion object {
        private var current: NfcManager? = null

        @JvmStatic
        fun getInstance(): NfcManager = current ?: createInstance()

        @JvmStatic
        fun createInstance(): NfcManager{
            // start() wires up the reader before the instance is published, so current is never a
            // manager without a reader.
            val instance = NfcManager().start()
            current = instance
            return instance
        }

        @JvmStatic
        fun isNfcSupported(context: Context): Boolean = try {
            NfcAdapter.getDefaultAdapter(context) != null
        } catch (_: UnsupportedOperationException) {
            false
        }

        @JvmStatic
        fun isNfcEnabled(context: Context): Boolean = try {
            // A missing adapter gives null, and null == true is false, so no adapter means
            // disabled.
            NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
        } catch (_: UnsupportedOperationException) {
            false
        }

        @JvmStatic
        fun openNfcSettings(context: Context) {
            context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        @JvmStatic
        fun clearCurrent() {
            // Only drops the shared reference; the next getInstance creates a fresh manager with
            // its own reader.
            current = null
        }
    }

    /**
     * Events are silently dropped if no listener was set or it has been garbage collected.
     */
    override fun onEvent(data: NfcEvent){ listenerRef?.get()?.onEvent(data) }

    fun start(): NfcManager{
        reader = NfcCardReader().apply { setListener(this@NfcManager) }
        return this
    }

    fun startReading() {
        // Nothing is started unless setActivity was called and that activity is still reachable.
        activityRef?.get()?.let { activity ->
            if (isNfcSupported(activity)) {
                reader?.start(activity)
            }
        } ?: println("activity is null")
    }

    fun stopReading() { reader?.stop() }

    /**
     * Weak references let this static-held manager avoid keeping the activity or listener alive.
     */
    fun setActivity(activity: Activity) { activityRef = WeakReference(activity) }
    fun setListener(listener: NfcListener) { listenerRef = WeakReference(listener) }
}
