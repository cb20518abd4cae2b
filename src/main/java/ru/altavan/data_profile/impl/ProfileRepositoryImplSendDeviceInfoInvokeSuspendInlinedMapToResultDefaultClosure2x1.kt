/*
 * Marks a Gson type token for Unit as the parsed result.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

class ProfileRepositoryImplSendDeviceInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
