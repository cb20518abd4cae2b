package ru.altavan.data_mts_cashback.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse

/**
 * Токен типа для разбора ответа на оплату кэшбэком
 */
class WelviRexRepositoryImplCashbackPayInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<WelviRexPayResponse>()
