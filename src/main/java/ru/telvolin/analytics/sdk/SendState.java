/*
 * Three send states: Finished and Ready are stateless singletons reached through INSTANCE, and
 * Retrying carries a long sendRetryTime. Singletons can be told apart by instanceof or by
 * reference, while Retrying has value equality, so two instances with the same time are equal and
 * hash alike through Long.hashCode.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface SendState {
    public static final class Finished implements SendState {
        @NotNull
        public static final Finished INSTANCE = new Finished();
    }

    public static final class Ready implements SendState {
        @NotNull
        public static final Ready INSTANCE = new Ready();
    }

    public static final class Retrying implements SendState {
        public final long sendRetryTime;

        public Retrying(long j) {
            this.sendRetryTime = j;
        }

        public final long getSendRetryTime() {
            return this.sendRetryTime;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Retrying)) {
                return false;
            }
            // Only the time decides equality: Retrying(5000) equals another Retrying(5000) but not
            // Retrying(6000).
            if (this.sendRetryTime == ((Retrying) obj).sendRetryTime) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(this.sendRetryTime);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Retrying(sendRetryTime=" + this.sendRetryTime + ")";
        }
    }
}
