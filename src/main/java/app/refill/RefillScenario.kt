package app.refill

import java.util.Locale

/*
 * Определение операции пополнения.
 *
 * @property key Ключ сценария.
 */
enum class RefillScenario(val key: String) {
    REFILL("refill"),

    REFILL_CUSTOM("refillCustom");

    companion object {
        /*
         * Определение сценария по ключу без учёта регистра, по умолчанию [REFILL].
         */
        fun fromScenarioName(scenarioName: String): RefillScenario {
            // Both sides are lowercased with Locale.ROOT, so "RefillCustom" matches REFILL_CUSTOM
            // regardless of device locale.
            val scenario = entries.firstOrNull { type ->
                val key = type.key.lowercase(Locale.ROOT)
                val value = scenarioName.lowercase(Locale.ROOT)
                key == value
            }
            // Any unknown name, including an empty one, falls back to REFILL.
            return scenario ?: REFILL
        }
    }
}
