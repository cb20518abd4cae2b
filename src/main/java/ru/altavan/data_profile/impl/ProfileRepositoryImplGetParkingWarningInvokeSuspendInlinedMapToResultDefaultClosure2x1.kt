/*
 * A type token for ParkingWarningResponse that gives Gson the full type to deserialize into.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.ParkingWarningResponse

class ProfileRepositoryImplGetParkingWarningInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<ParkingWarningResponse>()
