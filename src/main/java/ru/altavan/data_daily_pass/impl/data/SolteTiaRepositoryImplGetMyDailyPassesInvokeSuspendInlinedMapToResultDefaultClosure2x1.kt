package ru.altavan.data_daily_pass.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_daily_pass.api.entity.response.MyDailyPassesResponse

// Keeps the generic response type for Gson deserialization.
class SolteTiaRepositoryImplGetMyDailyPassesInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<MyDailyPassesResponse>()
