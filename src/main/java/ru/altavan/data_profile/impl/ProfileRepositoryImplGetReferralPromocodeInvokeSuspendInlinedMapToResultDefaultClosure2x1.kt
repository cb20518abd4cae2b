/*
 * Extending TypeToken records ReferralPromocodeResponse as a type argument that Gson can read at
 * runtime when it parses a response.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.ReferralPromocodeResponse

class ProfileRepositoryImplGetReferralPromocodeInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<ReferralPromocodeResponse>()
