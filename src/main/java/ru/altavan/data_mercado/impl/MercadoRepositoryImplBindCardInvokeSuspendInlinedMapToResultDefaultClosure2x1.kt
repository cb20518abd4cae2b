/*
 * Subclasses Gson's TypeToken so that getType() reports MercadoBindCardResponse, letting Gson
 * parse JSON into it.
 */
package ru.altavan.data_mercado.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mercado.api.entity.response.MercadoBindCardResponse

class MercadoRepositoryImplBindCardInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<MercadoBindCardResponse>()
