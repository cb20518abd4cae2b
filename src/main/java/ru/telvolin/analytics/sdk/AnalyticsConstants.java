/*
 * Holds fixed timing values and a list of reserved parameter keys. Each value is computed once in
 * a static initializer and read through a static getter. The request and session timeouts are in
 * seconds, while the flush interval and retry delays are in milliseconds, so a caller must pick
 * the getter whose unit it expects.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsConstants {
    /**
     * Set to 30 seconds by the static block at the end of the class.
     */
    public static final long requestTimeoutSeconds;
    /**
     * Set to 7200 seconds, which is two hours.
     */
    public static final long sessionTimeoutSeconds;

    public static final class FlushInterval {
        /**
         * 300 seconds converted to milliseconds: 300 × 1000 = 300000.
         */
        public static final long flushIntervalMillis;

        static {
            Duration.Companion companion = Duration.Companion;
            flushIntervalMillis = java.util.concurrent.TimeUnit.SECONDS.toMillis(300);
        }

        public static long getFlushIntervalMillis() {
            return flushIntervalMillis;
        }
    }

    public static final class ReservedParams {
        /**
         * Built once from a fixed array of 21 key names that are treated as reserved parameter
         * names.
         */
        @NotNull
        public final static List<String> reservedKeys;

        public ReservedParams() {
        }

        static {
            final String[] arrayOf = {"environment_params", "app_start_metrics", "ma_device_type", "ma_device_industrial_name", "ma_device_product_name", "external_dependencies", "ma_mc_cache_limit", "ma_global_counter", "ma_deleted_events", "ma_config_state", "ma_client_package_name", "unsupported_event_type", "too_long_data_params", "ma_mfid", "ma_id", "ma_sdpi_yx", "ma_cr_fn", "fingerprint_app_sep", "shortlink_url", "ma_flutter_plg_version", "ma_process_name"};
            reservedKeys = CollectionsKt.listOf(arrayOf);
        }

        @NotNull
        public static List getReservedKeys() {
            return reservedKeys;
        }
    }

    public static final class RetryDelays {
        /**
         * Three delays kept in order: 10000, 30000 and 60000 ms, each the seconds value times
         * 1000.
         */
        @NotNull
        public final static List<Long> retryDelaysMillis;

        public RetryDelays() {
        }

        static {
            Duration.Companion companion = Duration.Companion;
            Long[] delays = new Long[3];
            DurationUnit unit = DurationUnit.SECONDS;
            delays[0] = java.util.concurrent.TimeUnit.SECONDS.toMillis(10);
            delays[1] = java.util.concurrent.TimeUnit.SECONDS.toMillis(30);
            delays[2] = java.util.concurrent.TimeUnit.SECONDS.toMillis(60);
            retryDelaysMillis = CollectionsKt.listOf(delays);
        }

        @NotNull
        public static List getRetryDelaysMillis() {
            return retryDelaysMillis;
        }
    }

    public static long getRequestTimeoutSeconds() {
        return requestTimeoutSeconds;
    }

    public static long getSessionTimeoutSeconds() {
        return sessionTimeoutSeconds;
    }

    static {
        Duration.Companion companion = Duration.Companion;
        DurationUnit unit = DurationUnit.SECONDS;
        // toSeconds on SECONDS returns its argument unchanged, so these stay 30 and 7200.
        requestTimeoutSeconds = java.util.concurrent.TimeUnit.SECONDS.toSeconds(30);
        sessionTimeoutSeconds = java.util.concurrent.TimeUnit.SECONDS.toSeconds(7200);
    }
}
