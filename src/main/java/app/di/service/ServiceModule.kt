package app.di.service

import geo.location.GeoLocationProvider
import geolocation.GeolocationRepositoryImpl
import org.koin.dsl.module

class ServiceModule {

    /**
     * Koin registers one shared instance, exposed only as GeoLocationProvider, so injection by the
     * impl type fails.
     */
    val module = module { single { GeolocationRepositoryImpl(get(), get(), get()) as GeoLocationProvider }}

}
