/*
 * Gives Gson the Unit target type for happiness-causes responses.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken

class OrderingRepositoryImplSendHappinessCausesInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
