/*
 * Hands out increasing long ids from one process-wide counter, starting at 1 because the counter
 * begins at 0.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class IdGenerator {
    @NotNull
    public static final AtomicLong counter = new AtomicLong(0L);

    @JvmStatic
    public static final long next() {
        // Wraps back to 1 shortly before Long.MAX_VALUE
        long limit = 9223372036854775707L;
        // Once the counter passes the limit it is reset, so this call returns 1 and the next
        // returns 2.
        if (counter.get() > limit) {
            counter.set(1L);
            return counter.get();
        }
        return counter.incrementAndGet();
    }
}
