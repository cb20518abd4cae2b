package result2

import android.content.Context
import android.content.Intent

/**
 * Класс, описывающий контракт результат-активити.
 *
 * @param I - Тип входных данных.
 * @param O - Тип данных, возвращаемых после активити
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Создаёт intent для вызова.
     *
     * @param context - Контекст, по которому создаётся намерение.
     * @param input - Тип параметра, который будет отправлен в активити по вызову.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Конвертация результата, если вызов произошёл без активити.
     *
     * @param context - Контекст.
     * @param input - Тип параметра, который будет отправлен вызов.
     * @return - Объект результата синхронного вызова.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // Null means there is no synchronous result. Wrapping the value in SynchronousResult lets
        // a result whose value is itself null be told apart from this case.
        return null
    }

    /**
     * Конвертация результата, при возврате резульата из активити.
     *
     * @param resultCode - Код результата.
     * @param intent - Намерение.
     *
     * @return - объект результата.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Результат синхронного выполнения с помощью [getSynchronousResult].
     *
     * @param T - Тип хранимого значения.
     *
     * @property value - Значениие результата.
     */
    class SynchronousResult<T>(val value: T)

}
