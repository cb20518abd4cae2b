package ru.telvolin.analytics.sdk

import okhttp3.ResponseBody
import org.json.JSONObject

// Reads the maId field from a JSON response body, or null when it is absent
internal fun ResponseBody.parseMaId(): CookieMatchingResponse? {
    // Throws JSONException when the body is not a JSON object. string() reads the body, so it can
    // be called only once.
    return JSONObject(string()).let {
        if (it.has("maId")) CookieMatchingResponse(it.getString("maId")) else null
    }
}
