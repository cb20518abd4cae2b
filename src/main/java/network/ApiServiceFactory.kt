package network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.paysdkcore.data.api.PaySdkApiService

/** Builds the pay SDK's network service (Retrofit over OkHttp, Gson bodies, RxJava 2 calls) for [environment]. */
class ApiServiceFactory(private val environment: Environment) {

    fun createService(): PaySdkApiService = Retrofit.Builder()
        .baseUrl(environment.baseUrl.let { if (it.endsWith("/")) it else "$it/" })
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(PaySdkApiService::class.java)
}
