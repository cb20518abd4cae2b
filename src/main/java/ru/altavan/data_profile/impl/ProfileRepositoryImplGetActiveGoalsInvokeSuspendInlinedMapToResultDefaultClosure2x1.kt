package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse

// Gson type token for the active goals response.
class ProfileRepositoryImplGetActiveGoalsInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<ActiveGoalsResponse>()
