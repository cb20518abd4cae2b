/*
 * Holds the gallery screen state. On creation it copies the image URLs into the state and stores
 * the end-time text as the description. It maps each UI event either to a back-navigation side
 * effect or to a toggle of UI visibility.
 */
package app.gesture2

import ui.base.LegacyViewModel

class GalleryViewModel(
    private val imgUrls: List<String>,
    private val endTime: String
) : LegacyViewModel<ImageGalleryState, GalleryEffect, GalleryEvent>(
    ImageGalleryState()
) {
    init {
        intent {
            reduce {
                state.copy(
                    imgUrls = imgUrls,
                    description = endTime
                )
            }
        }
    }

    private fun emitNavigateBack(){
        intent {
            postSideEffect(GalleryEffect.NavigateBack)
        }
    }

    private fun toggleState(){
        // Each image click flips isShowUi relative to the current state value.
        intent {
            reduce {
                state.copy(
                    isShowUi = !state.isShowUi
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
