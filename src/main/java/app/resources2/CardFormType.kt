package app.resources2

// Тип поля ввода карты
enum class CardFormType {
    CARD, // Номер карты
    DATE, // Срок действия
    CVC //CVC-код
}
