/*
 * sendEvents forwards a list and continuation to IoDispatchers.INSTANCE.send, passing null as the
 * middle argument.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

public final class SendUtils {
    public static Object sendEvents(List list, SendContinuation continuation) {
        return IoDispatchers.INSTANCE.send(list, null, continuation);
    }
}
