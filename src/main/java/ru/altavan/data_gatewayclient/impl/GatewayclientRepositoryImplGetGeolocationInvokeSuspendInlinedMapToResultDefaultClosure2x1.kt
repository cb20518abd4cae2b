/*
 * Subclassing TypeToken captures GeolocationResponse as a reflected type for Gson parsing.
 */
package ru.altavan.data_gatewayclient.impl

import com.google.gson.reflect.TypeToken

import ru.altavan.data_gatewayclient.api.entity.GeolocationResponse

internal class GatewayclientRepositoryImplGetGeolocationInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<GeolocationResponse>()
