// Stand-in for the pay SDK's NFC card reader (a device SDK that no registry serves): the receiver
// that the NFC foreground dispatch targets. It reads nothing.
package ru.telvolin.nfccardreader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NfcTechDiscoverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = Unit
}
