/*
 * Runs NFC card reading for one activity. start registers a non-exported broadcast receiver and
 * enables foreground dispatch for IsoDep tags, or reports AdapterOff if NFC is off; stop undoes
 * both. Tag broadcasts reach NfcStateReceiver, which passes the tag to a single-thread executor.
 * readCard connects, parses with EmvParser and closes, then sends the outcome through the worker
 * to notifyResult, which maps it to one NfcEvent. setListener should run before start so that the
 * first events are delivered.
 */
package app.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Build
import androidx.core.content.ContextCompat
import app.nfc2.NfcTransceiver
import app.util.IoUtils
import ru.telvolin.nfccardreader.EmvCard
import ru.telvolin.nfccardreader.CallbackExecutor
import ru.telvolin.nfccardreader.EmvParser
import java.io.IOException
import java.util.concurrent.Executors
import ru.telvolin.nfccardreader.NfcTechDiscoverReceiver

class NfcCardReader {
    private var adapter: NfcAdapter? = null
    private var activity: Activity? = null
    private var listener: NfcListener? = null

    /**
     * notifyResult runs through this executor, not on the thread that did the tag I/O.
     */
    private val worker  = CallbackExecutor()
                                  //Let's not stuck the main thread
    private val executor = Executors.newFixedThreadPool(1)

    private val receiver = NfcStateReceiver()
    private val intentFilter: IntentFilter = IntentFilter().apply {
        addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        // Custom action matched in NfcStateReceiver; a broadcast with this action and an EXTRA_TAG
        // starts a read.
        addAction("NFC_TECH_DISCOVERED")
    }


    fun start(activity: Activity) {
        adapter = NfcAdapter.getDefaultAdapter(activity)
        this.activity = activity

        // Registered as not exported, so other apps cannot send broadcasts to it.
        ContextCompat.registerReceiver(
            activity, receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
        )

        // Dispatch is enabled only here; a later AdapterOn broadcast is reported but does not
        // enable it.
        if (NfcManager.isNfcEnabled(activity)) {
            startForeground(activity)
        } else {
            listener?.onEvent(NfcEvent.AdapterOff)
        }
    }


    fun stop() {
        // Must run before activity and adapter are cleared, since disabling dispatch needs both.
        stopForeground()
        activity?.unregisterReceiver(receiver)
        adapter = null
        activity = null
    }

    fun setListener(listener: NfcListener){ this.listener = listener }

    private fun stopForeground() {
        activity?.let { a -> adapter?.disableForegroundDispatch(a) }
        // ForegroundDisabled is sent even when there was no activity or adapter to disable.
        listener?.onEvent(NfcEvent.ForegroundDisabled)
    }

    private fun startForeground(activity: Activity){
        // Only tags with IsoDep technology match, and a match is delivered as the PendingIntent
        // broadcast rather than to the activity.
        adapter?.enableForegroundDispatch(
            activity,
            createPendingIntent(activity),
            arrayOf(IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)),
            arrayOf(arrayOf(IsoDep::class.java.name)))

        listener?.onEvent(NfcEvent.ForegroundEnabled)
    }

    private fun getPendingFlags(): Int {
        return when {
            // On Android 12 and later, the system can add tag extras only to a mutable
            // PendingIntent.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.FLAG_MUTABLE
            }

            else -> {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        }

    }

    private fun createPendingIntent(activity: Activity): PendingIntent {
        val intent = Intent(activity, NfcTechDiscoverReceiver::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // Request code 0 with the same intent makes repeated starts address the same
        // PendingIntent.
        return PendingIntent.getBroadcast(
            activity as Context, 0, intent, getPendingFlags()
        )
    }

    private fun readCard(nfcTag: Tag){
        var emvCard: EmvCard? = null
        var error = false
        val isoDep = IsoDep.get(nfcTag)

        try {
            isoDep.connect()
            emvCard = EmvParser(NfcTransceiver(isoDep), true).readEmvCard()
        } catch (_: IOException){
            error = true
        } finally {
            // Closed on every path, so the tag connection is not left open after a failed read.
            IoUtils.closeQuietly(isoDep)
        }
        // Copied into vals so that the posted lambda captures values that no longer change.
        val exceptionResult = error
        val card = emvCard

        worker.execute { notifyResult(exceptionResult, card) }
    }

    /**
     * getParcelableExtra without a class argument is deprecated from Android 13.
     */
    @Suppress("DEPRECATION")
    private inner class NfcStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                NfcAdapter.ACTION_ADAPTER_STATE_CHANGED ->
                    when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                        NfcAdapter.STATE_OFF -> listener?.onEvent(NfcEvent.AdapterOff)
                        NfcAdapter.STATE_ON -> listener?.onEvent(NfcEvent.AdapterOn)
                    }
                "NFC_TECH_DISCOVERED" -> {
                    // TagDiscovered always comes before the read result, and a broadcast without a
                    // tag goes straight to ReadFailed.
                    listener?.onEvent(NfcEvent.TagDiscovered)
                    intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.let { tag ->
                        executor.execute { readCard(tag) }
                    } ?: listener?.onEvent(NfcEvent.ReadFailed)
                }
            }
        }
    }

    private fun notifyResult(exception: Boolean, card: EmvCard?) {
        when {
            // Order matters: errors and missing cards are handled before the CardRead check,
            // and a whitespace-only number is not reported as a read card.
            exception || card == null -> listener?.onEvent(NfcEvent.ReadFailed)
            !card.cardNumber.isNullOrBlank() -> listener?.onEvent(NfcEvent.CardRead(CardInfo(card)))
            // For example, a card numbered "  " with isEmpty true gives CardEmpty; if isEmpty is
            // false it falls to ReadFailed.
            card.isEmpty -> listener?.onEvent(NfcEvent.CardEmpty)
            else -> listener?.onEvent(NfcEvent.ReadFailed)
        }
    }

}
