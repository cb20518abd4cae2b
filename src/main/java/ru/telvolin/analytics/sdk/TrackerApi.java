/*
 * Exposes the tracker's public entry points. The track overloads accept a deep-link URI with extra
 * data, an event name alone, a name with one key and value, a map or pairs, or a prebuilt Event or
 * Event2. Other calls start the tracker, send an authentication event, report errors and register
 * a listener. Deep links can be resolved through a callback or as a suspend call.
 */
package ru.telvolin.analytics.sdk;

import android.net.Uri;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult;
import ru.telvolin.analytics.sdk.publicapi.event.Event;
import ru.telvolin.analytics.sdk.publicapi.event2.Event2;

public interface TrackerApi {

    void track(@NotNull Uri uri, Map<String, ? extends Object> map);

    void track(@NotNull String name);

    void track(@NotNull String name, @NotNull String key, Object value);

    void track(@NotNull String name, @NotNull Map<String, ? extends Object> map);

    void track(@NotNull String name, @NotNull Pair<String, ? extends Object>... pairs);

    void track(@NotNull Event event);

    void track(@NotNull Event2 event2);

    void start();

    void sendAuthenticationEvent(@NotNull String authType, String userId);

    void reportError(@NotNull Throwable throwable);

    void resolveLink(@NotNull Uri uri, @NotNull Function1<? super DeepLinkResult, Unit> callback);

    Object resolveLink(@NotNull Uri uri, @NotNull Continuation<? super DeepLinkResult> continuation);

    void registerCallback(@NotNull ListenerRegistrar handler);
}
