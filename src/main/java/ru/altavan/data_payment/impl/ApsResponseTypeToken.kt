package ru.altavan.data_payment.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_payment.api.entity.QuasaViaApsResponse

// Carries the generic response type for Gson deserialization
class ApsResponseTypeToken : TypeToken<QuasaViaApsResponse>()
