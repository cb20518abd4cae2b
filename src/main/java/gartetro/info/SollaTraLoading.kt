/*
 * Draws a placeholder form of a bottom sheet while its content loads. A shadowed container with
 * rounded top corners holds a scrolling column with a drag handle, a close icon and three cards of
 * skeleton shapes. The close icon is the only interactive element. It passes
 * PowerStationAction.OnCloseClicked to the caller's onEvent. LifeHackSkeleton supplies the
 * repeated row in the third card.
 */
package gartetro.info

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.codefield.BottomSheetDragger
import components.SkeletonCircle
import components.SkeletonRect
import ui.theme.widgets.HorizontalDivider
import keyboard.rememberKeyboardScrollConnection
import uikit.theme.defaultClickable
import app.resources.DrawableResources
import theme.AuthFlow

/**
 * The top padding is applied before the shadow and background, so the whole sheet, shadow
 * included, starts 6dp below the top of its slot. fillMaxHeight(0.8f) caps it at 80% of the
 * incoming height, for example 640dp when 800dp is available.
 */
@Composable
internal fun SollaTraLoading(
    onEvent: (PowerStationAction) -> Unit,
) {
    // Основной контейнер
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.8f)
            .padding(top = 6.dp)
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp
                )
            )
            .background(
                color = AuthFlow.LightBackground,
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
            .nestedScroll(rememberKeyboardScrollConnection())
    ) {
        // The column scrolls inside the capped box, so content taller than the box stays
        // reachable. The outer nestedScroll lets the keyboard scroll connection receive the scroll
        // events from here.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetDragger(
                modifier = Modifier
                    .padding(top = 6.dp)
            )
            // Кнопка закрытия
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The 46dp box minus 8dp padding at the top and at the bottom leaves a 30dp area.
                // The 24dp icon is pinned to its top-end corner, 16dp in from the right edge.
                Image(
                    painter = painterResource(DrawableResources.ic_cross),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(24.dp)
                        .defaultClickable {
                            onEvent(PowerStationAction.OnCloseClicked)
                        }
                )
            }

            // Первый блок: информация о станции
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = AuthFlow.CardBackground,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 20.dp)
            ) {
                SkeletonRect(338, 24)
                Spacer(modifier = Modifier.height(9.dp))
                SkeletonRect(257, 18)
                Spacer(modifier = Modifier.height(5.dp))
                SkeletonRect(136, 18)
                Spacer(modifier = Modifier.height(17.dp))
                SkeletonRect(360, 86)
                Spacer(modifier = Modifier.height(12.dp))
                SkeletonRect(319, 18)
                Spacer(modifier = Modifier.height(4.dp))
                SkeletonRect(165, 18)
            }

            // Второй блок
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .background(
                        color = AuthFlow.CardBackground,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 20.dp)
            ) {
                // In this card, padding(top = 8dp) comes before background, so the 8dp gap lies
                // outside the card. The padding after background insets the rows by 20dp inside
                // it.
                repeat(3) {
                    Row {
                        SkeletonCircle(24)

                        Spacer(modifier = Modifier.width(16.dp))

                        SkeletonRect(120, 18)

                        // The row does not fill the width, so the trailing placeholder is
                        // positioned by this fixed 133dp gap rather than by alignment.
                        Spacer(modifier = Modifier.width(133.dp))

                        SkeletonRect(42, 18)
                    }
                }
            }

            // Третий блок: советы
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .background(
                        color = AuthFlow.CardBackground,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 20.dp)
            ) {
                SkeletonRect(132, 26)

                // Карточки советов
                repeat(3) { index ->
                    if (index != 0) {
                        // A divider is drawn only before indices 1 and 2, so the three cards get
                        // two dividers between them and none at either end.
                        HorizontalDivider()
                    }
                    LifeHackSkeleton()
                }
            }
            // Adds 80dp of empty scrollable space below the last card.
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}

// Функция для карточки лайфхака в скелетном состоянии
@Composable
private fun LifeHackSkeleton() {
    // spacedBy(16dp) keeps the circle and the text column 16dp apart. CenterVertically centres the
    // circle against the two stacked lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SkeletonCircle(48)

        // Takes the rest of the row width and puts 8dp between its two placeholder lines.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SkeletonRect(261, 16)
            SkeletonRect(154, 16)
        }
    }
}
