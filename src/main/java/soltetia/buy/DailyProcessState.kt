package soltetia.buy

/**
 * Price stays null until a successful purchase. On success it becomes the formatted price or an
 * empty string, never null. receiptUrl is never set here.
 */
data class DailyProcessState(                                    // Состояние ЭКРАНА
    val receiptUrl: String? = null,                               // Ссылка на документ с подтверждением оплаты
    val price: String? = null,                                    // Цена
    val isLoading: Boolean = false,                               // Загрузка
    val isError: Boolean = false                                  // Ошибка покупки ежедневного пропуска
)
