package ru.alneria.sdk.positioning;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * A service that can tell the last known location.
 */
public interface LocationService {
    @Nullable
    Location getLastLocation();
}
