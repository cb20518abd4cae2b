/*
 * A single static Messenger slot, null until some code assigns it.
 */
package ru.telvolin.analytics.sdk;

import android.os.Messenger;

public final class MessengerHolder {
    public static Messenger messenger;
}
