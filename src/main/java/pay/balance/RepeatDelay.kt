package pay.balance

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

// Повторяет запрос через 2 секунды после каждого успешного завершения.
internal val RepeatDelay = { source: Observable<Any?> ->
    source.delay(2L, TimeUnit.SECONDS)
}
