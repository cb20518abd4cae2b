/*
 * Resolves a Uri to a DeepLinkResult in two forms: a coroutine-style overload that takes a
 * Continuation, and a callback overload that hands the result to a function.
 */
package ru.telvolin.analytics.sdk;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.publicapi.api.apicontract.DeepLinkResult;

public interface DeepLinkResolver {
    Object resolveLink(@NotNull Uri uri, @NotNull Continuation<? super DeepLinkResult> continuation);

    void resolveLink(@NotNull Uri uri, @NotNull Function1<? super DeepLinkResult, Unit> function1);
}
