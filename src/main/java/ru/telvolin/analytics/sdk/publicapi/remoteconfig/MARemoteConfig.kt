package ru.telvolin.analytics.sdk.publicapi.remoteconfig

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

/**
 * Интерфейс конфигурационных данных Remote Config
 */
interface MARemoteConfig {

    /**
     * настроечные данные аналитики Remote Config
     */
    var maRemoteConfigCfg: MARemoteConfigCfg

    /**
     * Метод загрузки данных Remote Config.
     * Для применения загруженных значений требуется [activate].
     * Для загрузки с последующей активацией нужно пользоваться методом [fetchRemoteConfigValuesAndActivate]
     */
    suspend fun fetchRemoteConfigValues(): MARemoteConfigResult
    /**
     * Callback variant of the suspending fetch for callers without a coroutine; the loaded values
     * still need activate before they take effect.
     */
    fun fetchRemoteConfigValues(block: (MARemoteConfigResult) -> Unit)

    /**
     * активация последних значений данных Remote Config
     *
     * значения по умолчанию можно переопределить с помощью [setDefaults]
     */
    suspend fun activate(): MARemoteConfigResult

    /**
     * Активная конфигурация данных Remote Config.
     * Конфигурация становится активной в [activate].
     */
    val activeConfig: StateFlow<MARemoteConfigData>

    /**
     * установка значений данных Remote Config по умолчанию
     * @param defaultValue ресурс со значениями по умолчанию
     */
    suspend fun setDefaults(defaultValue: Int, context: Context): MARemoteConfigResult

    /**
     * установка значений данных Remote Config по умолчанию
     */
    suspend fun setDefaults(defaultValue: Map<String, String>): MARemoteConfigResult

    /**
     * Значения получаемые по умолчанию (дефолтные) при [setDefaults]
     */
    val defaultConfig: StateFlow<MARemoteConfigData>

    /**
     * Данный метод предоставляет возможность на принудительную немедленную загрузку и последующую активацию Remote config значений.
     */
    suspend fun fetchRemoteConfigValuesAndActivate(): MARemoteConfigResult

    /**
     * Данный метод предоставляет возможность на принудительную немедленную загрузку и последующую активацию Remote config значений.
     */
    fun fetchRemoteConfigValuesAndActivate(block: (MARemoteConfigResult) -> Unit)
}
