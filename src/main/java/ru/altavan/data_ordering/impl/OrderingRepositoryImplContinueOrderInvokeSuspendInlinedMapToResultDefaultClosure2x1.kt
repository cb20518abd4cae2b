/*
 * Captures the Unit type as a Gson TypeToken for deserializing a response body.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken

class OrderingRepositoryImplContinueOrderInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
