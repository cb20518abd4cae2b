package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken

// Gson type token for the avatar deletion response.
class ProfileRepositoryImplDeleteAvatarInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<Unit>()
