/*
 * Declares a Koin module that builds a new Session on every lookup and keeps single shared
 * instances of PhoneNumberHelper and TimerFlowFactory.
 */
package app.di14

import org.koin.android.ext.koin.androidApplication
import android.content.Context
import app.util3.PhoneNumberHelper
import app.util3.TimerFlowFactory
import io.Session
import org.koin.core.module.Module
import org.koin.dsl.module

class AppModule {

    val module: Module = module {

        // Callers must pass a Context and a Session.Config as parameters in that order, because
        // the destructured lambda reads them by position.
        factory<Session> { (context: Context, config: Session.Config) ->
            Session(
                context = context,
                config = config,
            )
        }

        single<PhoneNumberHelper> {
            // This uses the application context, so the singleton never holds an Activity.
            PhoneNumberHelper(androidApplication().applicationContext)
        }

        single<TimerFlowFactory> { TimerFlowFactory() }
    }
}
