/*
 * Extending TypeToken hands Gson the type Any?, so the parsed value has no fixed target class.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

class ProfileRepositoryImplSaveProfileInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Any?>()
