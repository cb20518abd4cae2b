package pay.empty

enum class RequestMethod(val url: String) {

    INFO("info"),

    //Проведение операции
    PROCESS("process"),

    //Подтверждение операции
    CONFIRM("confirm"),

    //Подтверждение операции W3DS
    W3DS_CONFIRM("confirm"),

    //Повторная отправка кода подтверждения
    RESEND_OTP("resend"),

    //Пополнение счета
    REFILL("init"),

    //Список сервисов
    SERVICES("services"),

    //Список методов оплаты
    METHODS("methods"),

    //Список параметров
    PARAMS("params"),

    //Выход
    LOGOUT("logout"),

    //Авторизация
    LOGIN("auth/pre"),

    //Информация об авторизации
    AUTH("auth/info"),

    //Неизвестный метод запроса
    UNKNOWN("needUpdateErrorRequestMethod");

    companion object {

        @JvmStatic
        fun fromUrl(urlSearch: String): RequestMethod {
            // CONFIRM and W3DS_CONFIRM share "confirm", so lookup always returns CONFIRM for it;
            // unmatched urls give UNKNOWN.
            return entries.find { it.url == urlSearch } ?: UNKNOWN
        }
    }


}
