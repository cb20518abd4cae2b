/*
 * Draws the SollaTra bottom sheet from a SollaTraState and sends every user action as a
 * PowerStationAction through onEvent. While the state is loading only the loading view is shown;
 * otherwise a scrolling sheet shows a header with the name and a close icon, then the main info
 * card, the tariff list and a fixed life-hacks card. Both the system back gesture and the close
 * icon send OnCloseClicked, so closing is left to whoever handles onEvent.
 */
package gartetro.info

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme.invisibleClickable
import app.theme2.LegacyColors
import app.uikit.resources.UiKitResources
import app.uikit.theme.AppTheme
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.LifeHack
import app.ui.codefield.LifeHacks
import typography.TypographyStyle
import ui.compose.TariffList
import keyboard.rememberKeyboardScrollConnection
import uikit.theme.withTestId

/**
 * Stateless screen: it only reads state and reports events, so any change to what is shown must
 * come through a new SollaTraState.
 */
@Composable
fun SollaTraView(
    state: SollaTraState,
    onEvent: (PowerStationAction) -> Unit
) {
    // BackHandler is set up before the when, so back is caught in the loading state too and sends
    // the same action as the close icon.
    BackHandler { onEvent(PowerStationAction.OnCloseClicked) }

    AppTheme {
        when {
            // While loading, only the loading view is shown and the sheet, header and tariffs are
            // not composed, so sollaTraInfoView is read only once isLoading is false.
            state.isLoading -> SollaTraLoading(onEvent)
            else -> {
                // One shape is shared by shadow and background so the shadow outline follows the
                // same rounded top corners as the sheet fill.
                val sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

                // Modifier order matters: the 6dp top padding comes before shadow, so the shadow
                // is drawn inside the 91% height and shows in the gap above the sheet.
                // nestedScroll hands scroll events from the inner column to the connection
                // returned by rememberKeyboardScrollConnection.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .fillMaxHeight(0.91f)
                        .padding(top = 6.dp)
                        .shadow(6.dp, sheetShape)
                        .background(
                        LegacyColors.lightGreen(),
                        shape = sheetShape
                    ).nestedScroll(rememberKeyboardScrollConnection())
                        .withTestId("SollaTraScreen")
                ) {
                    // The whole sheet body scrolls as one column, and navigationBarsPadding keeps
                    // its bottom clear of the system navigation bar.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .navigationBarsPadding()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Dragger
                        BottomSheetDragger(modifier = Modifier.padding(top = 6.dp))

                        // Header row: icon, name, separator dot and caption start at the left
                        // edge, and the spacer pushes the close icon to the right edge.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 6.dp, bottom = 14.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Decorative icon, so it has no content description; the tint
                            // recolours the drawable to white whatever its own colours are.
                            Image(
                                painter = painterResource(DrawableResources.sollaTraIcon),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 4.dp).size(22.dp),
                                colorFilter = ColorFilter.tint(LegacyColors.whiteColor())
                            )

                            // The name comes from state, while the caption after the dot is a
                            // fixed string resource.
                            Text(state.sollaTraInfoView.name, style = TypographyStyle.title4)
                            Text(
                                "·", modifier = Modifier.padding(horizontal = 6.dp),
                                color = LegacyColors.textDisabled(),
                                style = TypographyStyle.subtitle
                            )
                            Text(stringResource(ResourceIds.sollaTraHeaderCaption), style = TypographyStyle.title4)
                            // weight(1f) takes all width the other items leave, so the close icon
                            // stays at the far right however long the name is.
                            Spacer(modifier = Modifier.weight(1f))
                            Image(
                                painter = painterResource(DrawableResources.closeIcon),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp)
                                    .withTestId("SollaTraCloseButton")
                                    .invisibleClickable {
                                    // The tap does not close anything itself; it only reports
                                    // OnCloseClicked.
                                    onEvent(
                                        PowerStationAction.OnCloseClicked
                                    )
                                }
                            )
                        }

                        // Cards sit on a rounded section background with 8dp gaps between them.
                        Column(
                            modifier = Modifier.background(LegacyColors.sectionBackground(), RoundedCornerShape(16.dp)),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            MainInfoCard(state, onEvent)
                            // The tariff card draws its own rounded white background and inner
                            // padding around TariffList.
                            TariffList(
                                modifier = Modifier.fillMaxWidth()
                                    .background(LegacyColors.onPrimary(), RoundedCornerShape(16.dp))
                                    .padding(horizontal = 20.dp, vertical = 16.dp),
                                tariffList = state.sollaTraInfoView.tariffList
                            )
                            showLifeHacksCard()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Public wrapper so code outside this file can show the private LifeHacksCard.
 */
@Composable
fun showLifeHacksCard() {
    LifeHacksCard()
}

/**
 * Built once at file level, so recomposition does not rebuild the list; each entry pairs an icon
 * with a text resource.
 */
private val lifeHacks = listOf(
    LifeHack(UiKitResources.lifeHackFirstIcon, ResourceIds.lifeHackFirstText),
    LifeHack(UiKitResources.lifeHackSecondIcon, ResourceIds.lifeHackSecondText),
    LifeHack(UiKitResources.lifeHackThirdIcon, ResourceIds.lifeHackThirdText),
)


@Composable
private fun LifeHacksCard() {
    // Only the top corners are rounded, so the card's bottom meets the sheet edge with square
    // corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LegacyColors.onPrimary(),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {

        LifeHacks(
            title = ResourceIds.lifeHacksTitle,
            lifeHacks = lifeHacks,
        )
        // The 64dp spacer, coloured like the card, adds empty space at the end of the scroll so
        // the last item is not flush with the bottom.
        Spacer(
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
                .background(LegacyColors.onPrimary())
        )
    }
}
