package mercado.binding.state

/** The card form's input fields: the same set the in-app card form uses. */
typealias CardField = cardbinding.CardInputField
