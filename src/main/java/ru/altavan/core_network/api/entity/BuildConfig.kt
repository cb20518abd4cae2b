package ru.altavan.core_network.api.entity

/**
 * Класс с данными сборки приложения
 *
 * @property clientId User ID для авторизации
 * @param clientSecret Пароль для User ID
 * @param versionName Название версии
 * @param versionCode Код версии
 * @param applicationId Application ID приложения
 * @param brand Тип бренда
 * @param debug Дебаг билд
 */
data class BuildConfig(
    val clientId: String,
    val clientSecret: String,
    val versionName: String,
    val versionCode: Int,
    val applicationId: String,
    val brand: Brand,
    val debug: Boolean
) {

    /**
     * Перечисление брендов.
     */
    sealed class Brand(val urBrand: String) {

        /**
         * Sealed class with data objects keeps equality and toString stable and makes a when over
         * Brand exhaustive; urBrand holds each brand's string.
         */
        data object Jet : Brand("JET")

        data object Urent : Brand("URENT")
    }
}
