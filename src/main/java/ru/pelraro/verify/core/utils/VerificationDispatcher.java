/*
 * Routes verification work to a job-based service on Android 8.0 and later, and to
 * VerificationService otherwise. All three methods follow the same fallback rule: on newer
 * platforms the job service is tried first, and if it returns false the call goes to
 * VerificationService instead.
 */
package ru.pelraro.verify.core.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

public class VerificationDispatcher
{
    public static void sendMessage(@NonNull final Context appContext, @NonNull final Object message, final boolean highPriority)
    {
        // The order of the short-circuit matters. Below API 26 the job service is never called. At
        // API 26 or above, VerificationService runs only when the job service returns false.
        // highPriority is passed only to that fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !VerificationJobService.sendMessage(appContext, message))
        {
            VerificationService.sendMessage(appContext, message, highPriority);
        }
    }

    public static void notifyMessage(@NonNull final Context appContext, @NonNull final Object message)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !VerificationJobService.notifyMessage(appContext, message))
        {
            VerificationService.notifyMessage(message);
        }
    }

    public static void startVerification(@NonNull final Context appContext)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !VerificationJobService.startVerification(appContext))
        {
            VerificationService.startVerification();
        }
    }
}
