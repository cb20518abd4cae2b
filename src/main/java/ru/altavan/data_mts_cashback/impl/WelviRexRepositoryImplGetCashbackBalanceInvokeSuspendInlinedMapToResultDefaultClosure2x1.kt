package ru.altavan.data_mts_cashback.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mts_cashback.api.entity.WelviRexBalanceResponse

/**
 * Токен типа для разбора ответа на запрос баланса кэшбэка
 */
class WelviRexRepositoryImplGetCashbackBalanceInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<WelviRexBalanceResponse>()
