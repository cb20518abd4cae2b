package ru.altavan.core_native

class NativeUtils {

    init {
        // Loaded before native-lib, since that library links against crypto and ssl and would fail
        // to resolve them otherwise.
        System.loadLibrary("crypto")
        System.loadLibrary("ssl")
        System.loadLibrary("native-lib")
    }

    /**
     * Thin public wrapper over the native call; argument order must match the native signature
     * exactly.
     */
    fun computeRequestHash(
        binaryBody: ByteArray,
        headersValues: Array<String>,
        queriesKeys: Array<String>,
        queriesValues: Array<String>,
        clientId: String
    ): String {
        return getValidationHash(
            binaryBody,
            headersValues,
            queriesKeys,
            queriesValues,
            clientId
        )
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    private external fun getValidationHash(
        binaryBody: ByteArray,
        headersValues: Array<String>,
        queriesKeys: Array<String>,
        queriesValues: Array<String>,
        clientId: String
    ): String
}
