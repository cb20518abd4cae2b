/*
 * Hands an intent off for background processing and picks the mechanism by platform level. Android
 * 8.0 (API 26) and later schedule it through IntentProcessJobService, while older versions start
 * IntentProcessService directly. Any exception from either path is logged and swallowed, so
 * callers never see a failure.
 */
package ru.pelraro.verify.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

public class IntentDispatcher
{
    public static void startIntentProcessing(@NonNull final Context context, @NonNull final Intent intent)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                IntentProcessJobService.scheduleIntent(context, intent);
            } else
            {
                IntentProcessService.startIntent(context, intent);
            }
        } catch (final Exception ex)
        {
            Log.e("IntentProcessService", "critical exception", ex);
        }
    }
}
