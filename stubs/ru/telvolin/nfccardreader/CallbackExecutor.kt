// Stand-in for the pay SDK's NFC card reader's EMV library (a device library that no registry serves):
// only the members this app calls. It reads nothing from a card.
package ru.telvolin.nfccardreader

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs the reader's callbacks on the main thread. */
class CallbackExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
