/*
 * Renders the country picker as a scrollable list. ListCountries hosts a LazyColumn and hands its
 * scope to buildCountryList, which walks state.countries and, for each entry, emits a sticky
 * header showing the entry's key followed by one CountryItem per country in that entry's list.
 * Each row shows a flag looked up by name, the country name and its dialing code, and reports a
 * tap to onEvent as OnCountryClicked. The state is only read here; selection flows back up through
 * the callback.
 */
package countrypicker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.countrypicker.CountryPickerEvent
import app.countrypicker.CountryPickerState
import app.theme2.LegacyColors
import ru.altavan.core_ui.country_picker_util.Country
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
private fun CountryItem(
    modifier: Modifier = Modifier,
    country: Country,
    onClick: () -> Unit,
) {
    // Built from iso2, so a code of "de" looks up the drawable "ic_country_flag_de"; Android
    // resource names are lowercase, so the code must match that case.
    val iconResourceName = "ic_country_flag_${country.iso2}"
    val context = LocalContext.current
    // The flag drawable is resolved by name from the country's code
    val iconResource = remember(country.iso2) {
        // Keyed on iso2, so the name lookup runs again only when the row's country changes, not on
        // every recomposition.
        context.resources.getIdentifier(iconResourceName, "drawable", context.packageName)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(20.dp)
            .withTestId("CountryPickerItem"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this inner row the width left after the dialing code, so a long name is
        // cut with an ellipsis instead of pushing the code out.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = iconResource),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 32.dp, height = 24.dp)
                    .clip(RoundedCornerShape(4.dp)),
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = country.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyStyle.title4,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "+${country.countryCode}",
            maxLines = 1,
            style = TypographyStyle.title4,
        )
    }
}

@Composable
fun ListCountries(
    modifier: Modifier = Modifier,
    state: CountryPickerState,
    onEvent: (CountryPickerEvent) -> Unit,
) {
    // The LazyColumn's own LazyListScope is passed as lazyScope so the helper can add headers and
    // items to it.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .withTestId("CountryPickerListTestId"),
    ) { buildCountryList(state, onEvent, this) }
}

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun buildCountryList(
    state: CountryPickerState,
    onEvent: (CountryPickerEvent) -> Unit,
    lazyScope: LazyListScope,
) {
    // Groups appear in the iteration order of state.countries; an entry with three countries
    // yields one header then three rows.
    for (entry in state.countries) {
        // The header stays pinned at the top while its group scrolls and is pushed off by the next
        // group's header.
        lazyScope.stickyHeader {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LegacyColors.hardGray),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = entry.key.toString(),
                    modifier = Modifier.padding(start = 20.dp),
                    color = LegacyColors.textDisabled,
                    style = TypographyStyle.subtitle2,
                )
            }
        }
        lazyScope.items(count = entry.value.count()) { index ->
            val country = entry.value[index]
            // Each row's click lambda captures its own country, so the event carries the tapped
            // country.
            CountryItem(country = country) {
                onEvent(CountryPickerEvent.OnCountryClicked(country))
            }
        }
    }
}
