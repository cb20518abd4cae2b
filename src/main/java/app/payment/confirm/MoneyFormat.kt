package app.payment.confirm

import ru.altavan.core_entities.ValueMoney

/** The formatted amount, or an empty string when it cannot be formatted. */
internal fun ValueMoney.tryMoneyFormat(): String = runCatching { getFormatted() }.getOrDefault("")
