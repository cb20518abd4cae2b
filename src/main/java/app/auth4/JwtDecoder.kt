/*
 * Reads single claims from a JWT. Each getter splits the token on dots and decodes the second
 * (payload) segment from base64url to UTF-8 text. It then parses that text as JSON and returns the
 * named claim. An empty token, an absent claim or an UnsupportedEncodingException gives an empty
 * string.
 */
package app.auth4

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONObject

object JwtDecoder {
    fun getPhoneNumber(jwtToken: String): String {
        if (jwtToken.isEmpty()) {
            return ""
        }
        // For "h.p.s" this yields [h, p, s] and index 1 is the payload. A token with no dot has no
        // index 1 and throws to the caller, as do bad base64 and a payload that is not JSON.
        val split = jwtToken.split(".").toTypedArray()
        try {
            return JSONObject(decode(split[1])).optString("phone_number")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    fun getEmail(jwtToken: String): String {
        if (jwtToken.isEmpty()) {
            return ""
        }
        val split = jwtToken.split(".").toTypedArray()
        try {
            return JSONObject(decode(split[1])).optString("email")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    fun getSubject(jwtToken: String): String {
        if (jwtToken.isEmpty()) {
            return ""
        }
        val split = jwtToken.split(".").toTypedArray()
        try {
            return JSONObject(decode(split[1])).optString("sub")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    // Decodes a base64url-encoded token segment as UTF-8 text
    @Throws(UnsupportedEncodingException::class)
    private fun decode(strEncoded: String): String {
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }
}
