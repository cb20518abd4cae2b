package ru.altavan.core_flagr.impl

import com.google.gson.reflect.TypeToken

/**
 * Tells [Gson] to parse json into [Map]<[String], [Any]>
 */
class FlagrConfigRepositoryImplCreateFlagrRequestBodyResultContextClosure internal constructor() :
    TypeToken<Map<String, Any>>()
