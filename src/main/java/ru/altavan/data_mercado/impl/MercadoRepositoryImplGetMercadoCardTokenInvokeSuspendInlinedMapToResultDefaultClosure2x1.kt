/*
 * Subclasses Gson's TypeToken so that getType() reports MercadoCardTokenResponse, letting Gson
 * parse JSON into it.
 */
package ru.altavan.data_mercado.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mercado.impl.entity.response.MercadoCardTokenResponse

class MercadoRepositoryImplGetMercadoCardTokenInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<MercadoCardTokenResponse>()
