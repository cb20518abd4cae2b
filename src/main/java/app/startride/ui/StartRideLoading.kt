/*
 * Draws the loading placeholder for the start-ride screen. On top are a tab row that ignores input
 * and an empty pager. Below them is a rounded sheet holding one tariff card and two feature cards,
 * where text, buttons and icons are replaced by fixed-size shapes passed through shimmerModifier.
 * StartRideLoading is the only public entry point, and the three private composables take no
 * parameters and only nest. So the layout depends solely on their dp constants and the two color
 * resources, and the pager state is created here and shared with nothing else.
 */
package app.startride.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.theme.shimmerModifier
import uikit.theme.withTestId
import ui.compose.StoriesTabRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun StartRideLoading() {
    Column(
        modifier = Modifier
            .fillMaxSize().statusBarsPadding().withTestId("StartRideShimmer")
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three pages, matching tabCount below; the state is remembered, so it survives
        // recomposition.
        val pagerState =  rememberPagerState(pageCount = {3})
        Spacer(Modifier.statusBarsPadding().height( 12.dp))
        // Tab 1 is shown as selected, and both lambdas are no-ops, so taps and the indicator do
        // nothing while loading.
        StoriesTabRow(
            selectedTabIndex = 1,
            tabCount = 3,
            onTabClickListener = {},
            tabIndicator = {}
        )
        Spacer(Modifier.height( 12.dp))
        // Takes the remembered state; its page lambda draws nothing.
        HorizontalPager(
            state = pagerState,
        ) {

        }
        // Fills the remaining height as a sheet with only the top corners rounded.
        // navigationBarsPadding comes after background, so the color extends under the navigation
        // bar while the cards are inset above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(res.R.color.screen_background),
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp
                    )
                )
                .navigationBarsPadding()
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TariffCardLoading()
            Spacer(modifier = Modifier.height(8.dp))
            FeatureCardLoading()
            Spacer(modifier = Modifier.height(8.dp))
            FeatureCardLoading()
        }
    }
}

@Composable
private fun TariffCardLoading() {
    // The column has no width modifier. Its width comes from fillMaxWidth children such as the
    // header, which take the full width offered. Its height is the sum of fixed parts: 16 top +
    // 140 + 32 + 16 + 16 + 16 + 24 + 56 + 14 + 10 + 8 + 10 + 30 bottom = 388 dp.
    Column(
        modifier = Modifier
            .background(
                color = colorResource(res.R.color.card_background),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(
                start = 20.dp,
                top = 16.dp,
                end = 20.dp,
                bottom = 30.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Заголовок загрузки
        Spacer(
            modifier = Modifier
                .fillMaxWidth().height(140.dp)
                .shimmerModifier(shape = RoundedCornerShape(20.dp))
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Label and value placeholder pair; the weighted spacer takes all free width, pushing the
        // 38 dp bar to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(
                modifier = Modifier
                    .size(80.dp,16.dp)
                    .shimmerModifier(
                        shape = RoundedCornerShape(
                            100.dp
                        )
                    )
            )
            // Absorbs the width left after 80 + 38 dp; for example, 320 dp of content width leaves
            // 202 dp here.
            Spacer(modifier = Modifier.weight(1f))
            Spacer(
                modifier = Modifier
                    .size(38.dp,16.dp)
                    .shimmerModifier(
                        shape = RoundedCornerShape(
                            100.dp
                        )
                    )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Second pair, laid out the same as the first.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(
                modifier = Modifier
                    .size(80.dp,16.dp)
                    .shimmerModifier(
                        shape = RoundedCornerShape(
                            100.dp
                        )
                    )
            )
            Spacer(modifier = Modifier.weight(1f))
            Spacer(
                modifier = Modifier
                    .size(38.dp,16.dp)
                    .shimmerModifier(
                        shape = RoundedCornerShape(
                            100.dp
                        )
                    )
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Кнопка
        Spacer(
            modifier = Modifier
                .fillMaxWidth().height(56.dp)
                .shimmerModifier(shape = RoundedCornerShape(16.dp))
        )

        Spacer(modifier = Modifier.height(14.dp))

        // Информационный блок
        Spacer(
            modifier = Modifier
                .size(235.dp, 10.dp)
                .shimmerModifier(shape = RoundedCornerShape(100.dp))
        )
        // The two lines use different fixed widths, 235 and 324 dp, so they look like a wrapped
        // text block.
        Spacer(modifier = Modifier.height(8.dp))
        Spacer(
            modifier = Modifier
                .size(324.dp, 10.dp)
                .shimmerModifier(shape = RoundedCornerShape(100.dp))
        )

    }
}

@Composable
private fun FeatureCardLoading(

) {
    // Height: 24 top + 26 title + 8 + three 80 dp items + 16 bottom = 314 dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(res.R.color.card_background),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .size(123.dp,26.dp)
                .shimmerModifier(
                    shape = RoundedCornerShape(
                        40.dp
                    )
                )
        )

        Spacer(modifier = Modifier.height(8.dp))
        // Three identical rows; each draws its own bottom divider, the last one included.
        FeatureItemLoading()
        FeatureItemLoading()
        FeatureItemLoading()
    }
}

@Composable
private fun FeatureItemLoading() {
    // A Box lets the Divider overlap the row's bottom edge instead of adding height below it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // The row's height is its tallest child. The circle is 48 + 2×16 = 80 dp and the text
        // column is 16 + 9 + 10 + 2×20 = 75 dp, so the row is 80 dp and the text column is
        // centered in it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
                // Padding is applied before size, so the 48 dp circle sits inside an 80 dp tall
                // slot.
                Spacer(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .size(48.dp)
                        .shimmerModifier(
                            shape = CircleShape
                        )
                )
                Spacer(Modifier.width( 16.dp))
                Column(
                    modifier = Modifier.padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Spacer(
                        modifier = Modifier
                            .size(261.dp, 16.dp)
                            .shimmerModifier(
                                shape = RoundedCornerShape(
                                    100.dp
                                )
                            )
                    )
                    Spacer(Modifier.height( 9.dp))
                    Spacer(
                        modifier = Modifier
                            .size(154.dp,10.dp)
                            .shimmerModifier(
                            shape = RoundedCornerShape(100.dp)
                        )
                    )
                }
        }
        // It is aligned to the bottom of the Box and drawn after the Row, so it lies over the
        // row's bottom edge. It uses the screen background color, so it reads as a gap between
        // items.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = colorResource(res.R.color.screen_background)
        )
    }
}
