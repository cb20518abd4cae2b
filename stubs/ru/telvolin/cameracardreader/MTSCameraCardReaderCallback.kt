// Stand-in for the pay SDK's camera card reader (a device SDK that no registry serves): only the
// members this app calls.
package ru.telvolin.cameracardreader

/** Receives what the camera card reader recognised; every method has an empty default. */
interface MTSCameraCardReaderCallback {
    fun onCardRecognized(cardNumber: String, expiryDate: String?) {}

    fun onError(error: Throwable) {}
}
