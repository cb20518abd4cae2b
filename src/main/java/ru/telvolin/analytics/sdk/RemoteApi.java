/*
 * Network contract with five operations: a file upload from a Uri, an experiment-config fetch, a
 * generic request that may throw IOException or JSONException, a batch send of a
 * ListMessageRequest answered with Response2, and a Flow of NetworkConnectionType values. The
 * first four are suspend-style and return through their continuation.
 */
package ru.telvolin.analytics.sdk;

import android.net.Uri;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import ru.telvolin.analytics.sdk.proto.ListMessageRequest;
import kotlinx.coroutines.flow.Flow;

public interface RemoteApi {
    Object uploadFile(String str, @NotNull Uri uri, @NotNull Continuation<? super Object> uploadContinuation);

    Object fetchResponse(String str, @NotNull String str2, @NotNull String str3, @NotNull Continuation<? super ExperimentConfig> continuation);

    Object sendRequest(String str, String str2, @NotNull Continuation<? super Object> requestContinuation) throws IOException, JSONException;

    Object sendBatch(@NotNull ListMessageRequest listMessageRequest, String str, @NotNull Continuation<? super Response2> continuation);

    @NotNull
    Flow<NetworkConnectionType> getEventFlow();
}
