package app.network2

import android.app.Application
import app.auth2.AuthSession
import app.auth2.UrlStringIds
import app.data.AppPreferences
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.entity.BuildConfig

class ServerUrlProvider(
    private val dataStoreRepository: AppPreferences,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val buildConfig: BuildConfig,
    private val application: Application,
) : AuthSession {

    private var socketUrl: String = ""
    private var useAlternateHost = false

    override fun setAuthorized(authorized: Boolean) {
        useAlternateHost = authorized
    }

    override suspend fun getAccessToken(): String {
        return "https://" + flagrConfigRepository.getHostConfig()?.host
    }

    override suspend fun getRefreshToken(): String {
        return getAccessToken() + "/file/"
    }

    // В debug адрес сокета строится из сохранённого хоста, иначе собирается из строковых ресурсов
    override suspend fun clearSession() {
        val mainServer = dataStoreRepository.getSelectedCityId()
        val substituteServer =
            if (useAlternateHost) application.getString(UrlStringIds.alternateSocketHost)
            else application.getString(UrlStringIds.defaultSocketHost)

        // Debug builds ignore the host resources and use the selected city id as the host.
        socketUrl =
            if (buildConfig.debug) {
                "wss://$mainServer"
            } else {
                application.getString(UrlStringIds.socketUrlPrefix) + substituteServer
            }
    }
}
