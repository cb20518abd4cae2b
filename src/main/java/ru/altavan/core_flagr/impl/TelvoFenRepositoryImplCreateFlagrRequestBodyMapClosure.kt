package ru.altavan.core_flagr.impl

import com.google.gson.reflect.TypeToken

// Gson type token for the Flagr request body map.
internal class TelvoFenRepositoryImplCreateFlagrRequestBodyMapClosure : TypeToken<Map<String, Any>>()
