/*
 * A type token for MyGoalsResponse that gives Gson the full type to deserialize into.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse

class ProfileRepositoryImplGetMyGoalsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<MyGoalsResponse>()
