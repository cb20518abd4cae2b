/*
 * Holds a session index and the device's session count as an immutable value, with equality and
 * hashing based on both fields.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public final class SessionEntity {

    public final int sessionIndex;
    public final long sessionCountForDevice;

    /**
     * Both fields end up 0, via the int constructor.
     */
    public SessionEntity() {
        this(0);
    }

    /**
     * Keeps the index and replaces the count: index 3 with count 10 gives
     * SessionEntity(sessionIndex=3, sessionCountForDevice=10).
     */
    public static SessionEntity withCount(SessionEntity sessionEntity, long count) {
        return new SessionEntity(sessionEntity.sessionIndex, count);
    }

    public final long getSessionCountForDevice() {
        return this.sessionCountForDevice;
    }

    public SessionEntity(int sessionIndex, long sessionCountForDevice) {
        this.sessionIndex = sessionIndex;
        this.sessionCountForDevice = sessionCountForDevice;
    }

    @Override
    @NotNull
    public final String toString() {
        return "SessionEntity(sessionIndex=" + this.sessionIndex + ", sessionCountForDevice=" + this.sessionCountForDevice + ")";
    }

    @Override
    public final int hashCode() {
        // The index times 31 plus the count's hash: index 2 and count 5 give 62 + 5 = 67.
        return Long.hashCode(this.sessionCountForDevice) + Integer.hashCode(this.sessionIndex) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal; otherwise only another SessionEntity with the same index
        // and the same count is equal.
        if (this != obj) {
            if (obj instanceof SessionEntity) {
                SessionEntity sessionEntity = (SessionEntity) obj;
                if (this.sessionIndex != sessionEntity.sessionIndex) {
                    return false;
                }
                return this.sessionCountForDevice == sessionEntity.sessionCountForDevice;
            }
            return false;
        }
        return true;
    }

    public SessionEntity(int mask) {
        this(0, 0L);
    }
}
