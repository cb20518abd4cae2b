package ru.telvolin.analytics.sdk

/**
 * Парсер конфигурационных данных в формате ключ-значение.
 * Извлекает пары ключ-значение из строк вида "key=value;"
 */
object ConfigParser {
    /**
     * Парсит строку с конфигурационными данными и возвращает Map.
     * Формат входной строки: "key1=value1;key2=value2;"
     */
    @JvmStatic
    fun parseKeyValues(fileData: String): Map<String, String> =
        """([^@;#]+)=([^;#]+)""".toRegex()
            .findAll(fileData).toList()
            .map { match -> match.groupValues[1] to match.groupValues[2] }
            .toMap()

    /**
     * Извлекает заголовок из конфигурационных данных.
     * Возвращает всё совпадение вида "@...#" вместе с ограничителями.
     */
    @JvmStatic
    fun extractHeader(fileData: String): String? = """@(.*?)#""".toRegex().find(fileData)?.value
}
