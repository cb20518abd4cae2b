package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse

// Gson type token for the discount promo codes response.
class ProfileRepositoryImplGetDiscountPromocodesInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<BelvaNoCodesResponse>()
