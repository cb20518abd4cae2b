/*
 * Checks that LandingInfoMapper turns the landing's image names into full URLs under the server's
 * file root.
 */
package subscription.landing

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse.SubscriptionInfo
import testutil.Fakes

/** The Premium landing's pictures are files: their paths hang off the server's file root. */
class LandingInfoMapperTest {

    @Test
    fun landingImagesLoadFromTheFileRoot() {
        // The two fake answers differ, so the expected URLs show that the prefix comes from the
        // getRefreshToken answer, not the getAccessToken one.
        val mapper = LandingInfoMapper(Fakes().fake("getAccessToken" to "https://host", "getRefreshToken" to "https://host/file/"))
        val banner = Gson().fromJson("""{"howItWorksInformation":[{"image":"how.png"}],"whatElseDoesInformation":[{"image":"what.png"}]}""", SubscriptionInfo::class.java)
        val landing = runBlocking { mapper.toLandingInfo(banner, isTrialAvailable = false, discountPrice = "") }
        assertEquals("https://host/file/how.png", landing.howItWorksInformation.single().image)
        assertEquals("https://host/file/what.png", landing.whatElseDoesInformation.single().image)
    }
}
