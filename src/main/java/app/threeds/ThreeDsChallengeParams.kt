package app.threeds

/**
 * Data needed to run a 3-D Secure challenge: the ACS URL and the challenge request.
 */
class ThreeDsChallengeParams(val acsUrl: String, val cReq: String)
