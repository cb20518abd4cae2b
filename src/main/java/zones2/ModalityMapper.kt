/*
 * Maps zone modalities from the zones response to base Modality values: scooters and bikes both
 * become Transport, and powerbanks depend on a flag config.
 */
package zones2

import ru.altavan.base_zones.api.entity.Modality
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_zones.api.entity.UseZonesResponse.UseZone

class ModalityMapper(private val flagrConfigRepository: FlagrConfigRepository) {

    /**
     * A null list falls back to scooter plus powerbank; distinct merges repeats, so [SCOOTER,
     * BIKE] yields [Transport].
     */
    fun mapModalities(modalities: List<UseZone.Modality>?) =
        (modalities ?: DefaultModalities).mapNotNull(::mapModality).distinct()

    private fun mapModality(modality: UseZone.Modality): Modality? {
        return when (modality) {
            UseZone.Modality.SCOOTER -> Modality.Transport
            UseZone.Modality.BIKE -> Modality.Transport
            UseZone.Modality.POWERBANK ->
                if (flagrConfigRepository.getPowerbankConfig().isEnabled == true)
                    Modality.PowerStation
                else
                    null
        }
    }

    private companion object {
        private val DefaultModalities = listOf(
            UseZone.Modality.SCOOTER, UseZone.Modality.POWERBANK
        )
    }
}
