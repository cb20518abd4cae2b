/*
 * Lists the one-shot navigation events that the view model emits and CyvoToSheetView handles. The
 * sheet's when matches all five objects, so adding one needs a new branch there. Each object
 * overrides toString with its name minus the SideEffect suffix.
 */
package cyvoto

sealed class CyvoToSideEffect {
    data object FinishSideEffect : CyvoToSideEffect() {
        override fun toString(): String {
            return "Finish"
        }
    }

    data object FinishAndProcessLastTariffSideEffect : CyvoToSideEffect() {
        override fun toString(): String {
            return "FinishAndProcessLastTariff"
        }
    }

    data object OpenCyviRioLinkingSideEffect : CyvoToSideEffect() {
        override fun toString(): String {
            return "OpenCyviRioLinking"
        }
    }

    data object OpenCyviRioBrowserLinkingSideEffect : CyvoToSideEffect() {
        override fun toString(): String {
            return "OpenCyviRioBrowserLinking"
        }
    }

    data object OpenCyviRioVerificationInfoSideEffect : CyvoToSideEffect() {
        override fun toString(): String {
            return "OpenCyviRioVerificationInfo"
        }
    }
}
