/*
 * Subclassing TypeToken captures BePaidSettingsResponse as a reflected type for Gson parsing.
 */
package ru.altavan.data_gatewayclient.impl

import com.google.gson.reflect.TypeToken

import ru.altavan.data_gatewayclient.api.entity.BePaidSettingsResponse

internal class GatewayclientRepositoryImplGetBePaidSettingsInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<BePaidSettingsResponse>()
