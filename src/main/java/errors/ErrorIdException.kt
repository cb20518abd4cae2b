package errors

/**
 * Исключение с ID ошибки.
 */
class ErrorIdException(val errorId: Int) : Exception()
