/*
 * Computes an uppercase hex HMAC-SHA256 signature for a request. The signed message joins the
 * header values, the query key-value pairs and the body. The key is an embedded secret combined
 * with the client id. Each call does the whole computation and keeps no state between calls.
 */
package app.signing

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.experimental.xor

class RequestSigner {

    private val xorKey = 0x3F.toByte()

    fun computeSignature(
        binaryBody: ByteArray,
        headersValues: Array<out String>,
        queriesKeys: Array<out String>,
        queriesValues: Array<out String>,
        clientId: String,
    ): String {
        val encodedKey = "7d7c79077573724e45077c456e755d5a7e4f0e480a6a5b65" +
            "717b586c4a4b45787d0d7d4c470b5a746b0e5d57784a5d5d4d" +
            "095a6b5c0d6c06455d6a715d4c0d5400"
        // Reads the string two hex digits at a time to get raw bytes.
        val keyBytes = encodedKey
            .chunked(2)
            .map { it.toUByte(16).toByte() }
            .toByteArray()
        // XORs each byte with xorKey to recover the secret bytes.
        val decodedKeyBytes = keyBytes
            .map { (it xor xorKey).toByte() }
            .toByteArray()
        val secretPart = String(decodedKeyBytes, Charsets.UTF_8)

        // The HMAC key is the decoded secret padded to 64 bytes; a non-empty client id
        // is copied right-aligned into its second half.
        val keyBytes64 = ByteArray(64) { 0 }
        val secretBytes = secretPart.toByteArray(Charsets.UTF_8)
        System.arraycopy(secretBytes, 0, keyBytes64, 0, minOf(64, secretBytes.size))

        if (clientId.isNotEmpty()) {
            // A 10-character id starts at 54 and fills bytes 54 to 63. Ids of 32 or more
            // characters start at 32, so only their first 32 characters are copied.
            val start = maxOf(32, 64 - clientId.length)
            val clientIdBytes = clientId.toByteArray(Charsets.UTF_8)
            System.arraycopy(clientIdBytes, 0, keyBytes64, start, minOf(32, clientId.length))
        }

        // The order is fixed: header values, then each query key followed by its value, then the
        // body as UTF-8 text. Nothing separates the parts.
        val messageToSign = buildString {
            append(headersValues.toList().joinValues())
            append(queriesKeys.toList().joinQueries(queriesValues.toList()))
            if (binaryBody.isNotEmpty()) append(String(binaryBody, Charsets.UTF_8))
        }

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(keyBytes64, "HmacSHA256"))
        // The 32-byte digest becomes 64 hex characters.
        return mac
            .doFinal(messageToSign.toByteArray(Charsets.UTF_8))
            .joinToString("") { it.toHexByte() }
            .uppercase()
    }

    /**
     * zip stops at the shorter list, so keys [a, b] with values [1] give "a1".
     */
    private fun List<String>.joinQueries(queries: List<String>): String {
        return this.zip(queries)
            .joinToString("") { "${it.first}${it.second}" }
    }

    private fun List<String>.joinValues(): String = this.joinToString("")
    
    private fun Byte.toHexByte(): String = "%02x".format(this)
}
