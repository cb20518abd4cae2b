/*
 * Sends a request through HttpRequester with the client's stored ETag and reports the outcome
 * through exactly one Client callback. A 200 passes the first ETag header value and the body to
 * onResponse, and a 304 calls onNotModified. Any other status, or any Throwable raised while
 * requesting or dispatching, ends in onError.
 */
package com.yandex.metrica.networktasks.api;

import com.yandex.metrica.network.Response;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class CacheControlHttpsConnectionPerformer {
    private final HttpRequester requester;
    private final SSLSocketFactory sslSocketFactory;

    /**
     * Package-private so a different HttpRequester can be supplied; the public constructor creates
     * a default one.
     */
    CacheControlHttpsConnectionPerformer(HttpRequester requester, SSLSocketFactory sslSocketFactory) {
        this.requester = requester;
        this.sslSocketFactory = sslSocketFactory;
    }

    public CacheControlHttpsConnectionPerformer(SSLSocketFactory sslSocketFactory) {
        this(new HttpRequester(), sslSocketFactory);
    }

    public void performRequest(String url, Client responder) {
        try {
            Response response = requester.execute(responder.getOldETag(), url, sslSocketFactory);
            switch (response.getCode()) {
                case HttpsURLConnection.HTTP_OK:
                    List<String> eTag = response.getHeaders().get("ETag");
                    // Stays empty when the ETag header is absent, has no values, or its first
                    // value is null.
                    String newETag = "";
                    if (eTag != null && eTag.size() > 0) {
                        if (eTag.get(0) != null) {
                            newETag = eTag.get(0);
                        }
                    }

                    responder.onResponse(newETag, response.getResponseData());
                    return;
                case HttpsURLConnection.HTTP_NOT_MODIFIED:
                    responder.onNotModified();
                    return;
            }
        } catch (Throwable e) {
            // any failure is reported through onError below
        }

        // Reached for every status except 200 and 304 (for example 500), and after any caught
        // Throwable.
        responder.onError();
    }
}
