package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse

// Gson type token for the promo code activation response.
class ProfileRepositoryImplActivatePromoCodeInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PromoCodeResponse>()
