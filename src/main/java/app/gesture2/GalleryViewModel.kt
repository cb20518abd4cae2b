package app.gesture2

import ui.base.LegacyViewModel

class GalleryViewModel(
    private val imgUrls: List<String>,
    private val endTime: String
) : LegacyViewModel<GalleryState, GalleryEffect, GalleryEvent>(
    GalleryState()
) {
    init {
        // Seeds state with the constructor arguments once, on creation.
        intent {
            reduce {
                state.copy(
                    imgUrls = imgUrls,
                    endTime = endTime
                )
            }
        }
    }

    /**
     * Back is sent as a one-off side effect rather than kept in state, so it is not replayed.
     */
    private fun emitNavigateBack(){
        intent {
            postSideEffect(GalleryEffect.NavigateBack)
        }
    }

    /**
     * ImageClick flips zoom each time, so two clicks return to the original value.
     */
    private fun toggleState(){
        intent {
            reduce {
                state.copy(
                    isZoomEnabled = !state.isZoomEnabled
                )
            }
        }
    }

    override fun handleEvent(event: GalleryEvent){
        when(event){
            GalleryEvent.BackClick -> {
                emitNavigateBack()
            }
            GalleryEvent.ImageClick -> {
               toggleState()
            }
        }
    }
}
