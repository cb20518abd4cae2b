/*
 * Receives a position either as separate boxed latitude and longitude Doubles or as an Android
 * Location, and exposes a current AddressWrapper state.
 */
package ru.telvolin.analytics.sdk;

import android.location.Location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface LocationSink {
    AddressWrapper getState();

    Object sendCoordinates(Double latitude, Double longitude, @NotNull Continuation<? super Unit> continuation);

    Object sendLocation(Location location, @NotNull Continuation<? super Unit> continuation);
}
