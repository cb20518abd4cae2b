package ru.telvolin.paysdkcore.data.model

import app.services.*
import app.services.ServiceList
import java.io.Serializable

/** The pay SDK server's answer to simpleInitServices (PaySdkApiService), read by Gson: the fields of the ServiceList it maps to. */
class SimpleInitServicesResponse(
    val services: List<SimpleServiceParams>
)

fun SimpleInitServicesResponse.toServiceList() = ServiceList(services)
