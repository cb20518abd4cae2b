/*
 * Koin binds QuasaViaApi to a single QuasaViaRepositoryImpl that runs on the IO dispatcher and
 * uses the HTTP client from the AuthState.ThirdPartyWithoutLogs binding.
 */
package quasavia

import app.auth2.AuthState
import app.quasavia.QuasaViaApi
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.data_quasavia.impl.data.QuasaViaRepositoryImpl

/**
 * Модуль DI для репозитория QuasaVia.
 */
class QuasaViaModule {

	/**
	 * Each QuasaViaModule instance builds its own module object.
	 */
	val module: Module = module {

		// QuasaViaRepository
		single<QuasaViaApi> {
			QuasaViaRepositoryImpl(
				dispatcher = Dispatchers.IO,
				httpClient = get<AuthState.ThirdPartyWithoutLogs>().httpClient,
				logger = get(),
			)
		}
	}
}
