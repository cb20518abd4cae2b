/*
 * Extending TypeToken records ReferralInfoResponse as a type argument that Gson can read at
 * runtime when it parses a response.
 */
package ru.altavan.data_profile.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_profile.api.entity.response.ReferralInfoResponse

class ProfileRepositoryImplGetReferralInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<ReferralInfoResponse>()
