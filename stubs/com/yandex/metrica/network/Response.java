// Stand-in for the AppMetrica (Yandex Metrica) SDK (not served by any registry): only the members this app calls.
package com.yandex.metrica.network;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The outcome of one HTTP request: status code, body and headers. */
public class Response {
    private final int code;
    private final byte[] responseData;
    private final Map<String, List<String>> headers;

    public Response(int code, byte[] responseData, Map<String, List<String>> headers) {
        this.code = code;
        this.responseData = responseData == null ? new byte[0] : responseData;
        this.headers = headers == null ? Collections.emptyMap() : headers;
    }

    public int getCode() {
        return code;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
