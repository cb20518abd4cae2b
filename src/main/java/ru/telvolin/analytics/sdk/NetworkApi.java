/*
 * Network calls: two coroutine-style fetches, one taking three strings and one taking a string and
 * a Uri, plus a blocking executeRequest that may throw IOException or JSONException, and a parser
 * that turns a payload and a string into a Response2.
 */
package ru.telvolin.analytics.sdk;

import android.net.Uri;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface NetworkApi {
    Object fetchWithParams(String str, @NotNull String str2, String str3, @NotNull Continuation<Object> continuation);

    Object fetchWithUri(String str, @NotNull Uri uri, @NotNull Continuation<Object> continuation);

    Response2 executeRequest(String str, String str2) throws IOException, JSONException;

    Response2 parseResponseBody(@NotNull EventRequestPayload eventRequestPayload, String str);
}
