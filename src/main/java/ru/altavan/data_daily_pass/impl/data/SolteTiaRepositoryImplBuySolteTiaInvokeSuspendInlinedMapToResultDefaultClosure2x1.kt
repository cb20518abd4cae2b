package ru.altavan.data_daily_pass.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_daily_pass.api.entity.response.SolteTiaBuyResponse

// Keeps the generic response type for Gson deserialization.
class SolteTiaRepositoryImplBuySolteTiaInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<SolteTiaBuyResponse>()
