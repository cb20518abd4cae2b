/*
 * Gson TypeToken subclass that captures the AuthResponse type so Gson can read it at runtime.
 */
package ru.altavan.data_libverify_auth.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_libverify_auth.impl.entity.AuthResponse

class LibverifyRepositoryImplAuthInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<AuthResponse>()
