package app.threeds2

import G7.c_2

/**
 * Both fields are set only when the payload is deserialized; reading either before that throws
 * UninitializedPropertyAccessException.
 */
class ChallengeRequestData {

    @c_2("cReq")
    lateinit var cReq: String
        private set

    @c_2("acsUrl")
    lateinit var acsUrl: String
        private set
}
