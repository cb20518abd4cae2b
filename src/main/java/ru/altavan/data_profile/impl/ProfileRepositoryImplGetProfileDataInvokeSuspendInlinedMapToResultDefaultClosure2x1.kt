/*
 * Extending TypeToken keeps the generic type Map<String, Any?> available at runtime for Gson.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

class ProfileRepositoryImplGetProfileDataInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Map<String, Any?>>()
