package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

// Gson type token for the account deletion response.
class ProfileRepositoryImplDeleteAccountInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<Any>()
