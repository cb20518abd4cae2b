package pay.empty

enum class ErrorCode(val errorCode: String) {


    //Ошибка обработки операции
    ERROR_PROCESSING_OPERATION("00199997"),

    //Неверные параметры запроса
    ERROR_VALIDATION_DATA("00199998"),

    //Неожиданная ошибка
    ERROR_UNEXPECTED("00199999"),

    //Сессия не найдена
    ERROR_SESSION_NOT_FOUND("00100001"),

    //Токен авторизации недействителен
    ERROR_INVALID_WEBSSO_TOKEN("00100002"),

    //Платёж уже завершён
    ERROR_PAYMENT_IS_COMPLETED("00100003"),

    //Операция прервана
    ERROR_BROKEN_OPERATION("00100004"),


    //Отсутствует обязательный заголовок
    ERROR_MISSING_HEADER("00100005"),

    //Неверный формат заголовка
    ERROR_INVALID_HEADER_FORMAT("00100006"),


    //Повторный запрос кода
    ERROR_REPEAT_REQUEST_CODE("00100007"),

    //Превышено число повторных запросов SMS-кода
    ERROR_REPEATED_SMS_CODE_IS_EXCEEDED("00100008"),

    //Отсутствует значение PaRes
    NO_PARES_VALUE("00100010"),

    //Недоступно ни одного способа оплаты
    ERROR_NO_PAYMENT_TOOLS("00100011"),

    //Необходимо сменить способ оплаты
    CHANGE_PAYMENT_TOOL("00100013"),

    //Превышен лимит операций
    EXCEEDING_THE_LIMIT_OF_OPERATIONS("00100014"),

    //На выбранный счет пополнение недоступно
    REFILL_IS_NOT_POSSIBLE("00100039"),

    //Неверный код подтверждения
    ERROR_INVALID_CONFIRMATION_CODE("02005001"),

    //Срок действия карты истёк
    ERROR_CARD_EXPIRED("02005002"),

    //Неверное подтверждение
    ERROR_INVALID_CONFIRMATION("02005003"),

    //Ошибка платёжной сессии
    ERROR_PAY_SESSION("02005008"),

    //Недостаточно средств на счёте плательщика для проведения операции
    ERROR_INSUFFICIENT_FUNDS("02005009"),

    //Некорректный CVC карты
    ERROR_INVALID_CARD_CVC("02005011"),

    //Некорректная дата окончания действия карты
    ERROR_INVALID_CARD_DATE("02005013"),

    //Неверный номер карты
    ERROR_INVALID_CARD_NUMBER("02005014"),

    //Некорректное имя держателя карты
    ERROR_INVALID_CARD_HOLDER_NAME("02005015"),

    //Отказ банка-эквайера
    ACQUIRING_BANK_REFUSAL("02005016"),

    //Отказ банка-эмитента
    REFUSAL_OF_THE_ISSUING_BANK("02005017"),

    //Провайдер недоступен
    ERROR_PROVIDER_UNAVAILABLE("03000001"),

    //Подписка не найдена
    ERROR_SUBSCRIPTION_NOT_FOUND("03000007"),

    //Недопустимая операция для подписки
    ERROR_INVALID_OPERATION_FOR_SUBSCRIPTION("03000008"),

    //Ошибка обработки кода подтверждения
    ERROR_PROCESSING_CONFIRM_CODE("03005002"),

    //Платёж отклонён
    ERROR_PAY_REJECTED("00100020"),

    //Отказ в проведении операции
    ERROR_PAY_DECLINED("00106403"),

    //Отвергнуто выполнение запроса на выход
    ERROR_LOGOUT_DENIED("00100065"),

    //Неверный код подтверждения автоплатежа
    ERROR_AUTOPAYMENT_INVALID_CONFIRMATION_OTP("50505005"),

    /**
     * Entries from here on have an empty code and are never matched by a server code; they are
     * raised locally by type.
     */
    ERROR_LOGOUT(""),
    ERROR_LOGIN(""),
    ERROR_NETWORK_CONNECTION(""),
    ERROR_SECURITY_EXCEPTION_CHECK_INTERNET_PERMISSIONS(""),
    ERROR_NETWORK_ON_MAIN_THREAD_EXCEPTION(""),
    ERROR_NOT_ENOUGH_MONEY(""),
    ERROR_SUCCESS_BALANCE_MONEY_RETURN(""),
    ERROR_NO_HAVE_CONFIG(""),
    /**
     * ERROR_UNKNOWN must stay the fallback in fromCode, so it is not reordered ahead of other
     * empty-coded entries without checking that lookup.
     */
    ERROR_UNKNOWN("");

    companion object {

        @JvmStatic
        fun fromCode(errorCode: String?): ErrorCode {
            // Matches on the exact server code string; a null or unlisted code gives
            // ERROR_UNKNOWN. Any empty-coded entry that matches "" resolves to the first one in
            // declaration order, ERROR_LOGOUT, so entry order matters.
            return entries.find { it.errorCode == errorCode } ?: ERROR_UNKNOWN
        }
    }

}
