/*
 * Shows the tariff list from a Koin-provided TariffListViewModel through TariffsContent and asks
 * the view model to fetch tariffs for the given vehicle whenever the vehicle, selected index or
 * either flag changes. A tap first calls the caller's onClick and then reports the index and
 * tariff name to the view model.
 */
package tariff.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import org.koin.androidx.compose.koinViewModel
import store.collectState
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.Vehicle

@Composable
fun TariffsCarousel(
	vehicle: Vehicle? = null,
	isSolteTiaBought: Boolean,
	selectOnChange: Boolean,
	selectedIndex: Int,
	onClick: (TariffModel) -> Unit,
	isLoading: Boolean = true,
) {
	val viewModel = koinViewModel<TariffListViewModel>()
	val state by viewModel.collectState()
	// Keyed on onClick and viewModel, so TariffsContent gets the same lambda across recompositions
	// until one of them changes.
	val onTariffClicked = remember(onClick, viewModel) {
		{ index: Int, model: TariffModel ->
			onClick(model)
			viewModel.onEvent(TariffEvent.OnTariffClicked(index, model.name))
		}
	}
	TariffsContent(
		state = state,
		onClick = onTariffClicked,
		enabled = !isLoading,
	)

	// Keyed on the transport identifier, not the Vehicle object, so a new Vehicle instance with
	// the same identifier does not trigger another fetch.
	LaunchedEffect(vehicle?.transport?.identifier) {
		if (vehicle != null) {
			viewModel.onEvent(TariffEvent.OnFetchTariffs(vehicle, isSolteTiaBought))
		}
	}

	LaunchedEffect(selectedIndex) {
		if (vehicle != null) {
			viewModel.onEvent(TariffEvent.OnFetchTariffs(vehicle, isSolteTiaBought))
		}
	}

	LaunchedEffect(isSolteTiaBought) {
		// The flag only triggers a refetch once tariffs are already loaded and it has become true;
		// turning it false fetches nothing.
		if (state.tariffs.isNotEmpty() && isSolteTiaBought) {
			if (vehicle != null) {
				viewModel.onEvent(TariffEvent.OnFetchTariffs(vehicle, true))
			}
		}
	}

	LaunchedEffect(selectOnChange) {
		if (state.tariffs.isNotEmpty() && selectOnChange) {
			if (vehicle != null) {
				viewModel.onEvent(TariffEvent.OnFetchTariffs(vehicle, isSolteTiaBought))
			}
		}
	}
}
