package app.di.service

import app.geo2.LocationProvider
import app.gps.MapCoordinatesProvider
import geo.location.GeoLocationProvider
import geolocation.GeolocationRepositoryImpl
import geolocation2.FusedGeolocationManager
import geolocation2.LocationSource2
import geolocation2.LocationTracker
import gps.LocationHolder
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

class ServiceModule {

    /**
     * Koin registers one shared instance, exposed only as GeoLocationProvider, so injection by the
     * impl type fails.
     */
    val module = module {
        single { GeolocationRepositoryImpl(get(), get(), get()) as GeoLocationProvider }
        // The fused manager writes each position into the one LocationHolder, which the logger
        // reads back as MapCoordinatesProvider.
        single { LocationHolder() }
        single<MapCoordinatesProvider> { get<LocationHolder>() }
        single<LocationProvider> {
            FusedGeolocationManager(androidApplication(), get(), get(), Dispatchers.IO, get(), LocationTracker(androidApplication()))
        }
        // The same manager is the one AppViewModel starts and stops.
        single<LocationSource2> { get<LocationProvider>() as LocationSource2 }
    }

}
