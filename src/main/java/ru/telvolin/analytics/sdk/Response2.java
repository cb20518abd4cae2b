/*
 * Immutable result holder that pairs a status code and a success flag with optional data. The
 * two-argument constructor leaves data null, so getData may return null.
 */
package ru.telvolin.analytics.sdk;

public final class Response2<T> {
    public final int code;
    public final T data;
    public final boolean success;

    public Response2(int i, boolean z, T t) {
        this.code = i;
        this.success = z;
        this.data = t;
    }

    public Response2(int i, boolean z) {
        this(i, z, null);
    }

    public final T getData() {
        return this.data;
    }

    public final boolean isSuccess() {
        return this.success;
    }
}
