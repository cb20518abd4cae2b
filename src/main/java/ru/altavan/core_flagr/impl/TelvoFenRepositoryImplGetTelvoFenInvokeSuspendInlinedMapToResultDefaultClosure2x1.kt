package ru.altavan.core_flagr.impl

import com.google.gson.reflect.TypeToken

import ru.altavan.core_flagr.impl.response.FlagrResponse

// Gson type token for the Flagr response.
internal class TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<FlagrResponse>()
