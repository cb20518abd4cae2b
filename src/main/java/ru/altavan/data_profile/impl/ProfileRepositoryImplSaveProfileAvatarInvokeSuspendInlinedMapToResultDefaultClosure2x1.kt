/*
 * Marks a Gson type token for a generic value.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

class ProfileRepositoryImplSaveProfileAvatarInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Any>()
