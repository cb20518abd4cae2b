package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Конфиг частоты предложения страхования
 *
 * frequencyMs - частота предложения в мс
 */
data class InsuranceSaleFrequencyConfig(
    @SerializedName("frequency_ms")
    val frequencyMs: Long = TimeUnit.DAYS.toMillis(INSURANCE_SALE_FREQUENCY_DURATION_DAYS),
) {
    /**
     * Default frequency is 30 days, which is 2,592,000,000 ms. Gson can bypass Kotlin defaults
     * when the key is absent, so the field may read 0.
     */
    companion object {
        /**
         * Стандартное значение частота предложения страхования - 30 дней
         */
        const val INSURANCE_SALE_FREQUENCY_DURATION_DAYS = 30L
    }
}
