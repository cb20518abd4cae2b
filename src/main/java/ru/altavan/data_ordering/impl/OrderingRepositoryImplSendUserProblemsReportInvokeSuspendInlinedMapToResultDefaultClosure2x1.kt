/*
 * Gson TypeToken capturing Unit, giving a Type for deserializing response bodies.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken

class OrderingRepositoryImplSendUserProblemsReportInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
