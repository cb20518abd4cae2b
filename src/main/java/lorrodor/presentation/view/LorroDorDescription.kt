/*
 * Shows the package description with the cities text inserted, centred in a column and followed by
 * bottom spacing. When expanded, a space and the collapse label are appended in the primary accent
 * colour at body size; when collapsed, only the plain description is shown. A tap anywhere on the
 * text, not just on the label, sends Event3.OnShowAllCitiesClicked, and the caller decides the new
 * expanded value.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import common.R
import uikit.theme.AppTheme
import app.tariff4.Event3

/**
 * Представление для обработки событий нажатия для развертывания текста.
 */
@Composable
fun Description(
	modifier: Modifier = Modifier,
	onClick: (Event3) -> Unit,
	citiesText: String,
	expanded: Boolean
) {
	val description =
		if (expanded) {
			buildAnnotatedString {
				append(
					stringResource(R.string.tariff_package_description, citiesText)
				)
				append(" ")
				// The pushed style applies to everything appended after it, here only the collapse
				// label; the description and the space before it keep the base style.
				pushStyle(
					SpanStyle(
						color = AppTheme.colors.accent.primary,
						fontSize = AppTheme.typography.body.fontSize
					)
				)
				append(stringResource(R.string.collapse))
			}
		} else {
			AnnotatedString(
				stringResource(R.string.tariff_package_description, citiesText)
			)
		}
	Column(
		modifier = modifier.fillMaxSize(),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The base style is body typography in the secondary text colour, centred; the span above
		// overrides only colour and font size for the label.
		val style = AppTheme.typography.body.copy(
			color = AppTheme.colors.text.secondary,
			textAlign = TextAlign.Center
		)
		// The whole text is the click target and shows no ripple, because indication is null.
		BasicText(
			text = description,
			modifier = Modifier
				.fillMaxWidth()
				.clickable(
					interactionSource = remember { MutableInteractionSource() },
					indication = null,
					onClick = {
						description.getStringAnnotations(0, description.length)
						onClick(Event3.OnShowAllCitiesClicked)
					}
				),
			style = style
		)
		// Adds the theme's bottom padding under the text inside the column.
		Spacer(Modifier.height(AppTheme.dimens.padding.bottom))
	}

}
