/*
 * Draws a static loading skeleton made only of shimmerModifier boxes tinted with placeholderColor,
 * each with fixed dp dimensions and a rounded shape. DividerLoading and BalanceLoading are single
 * bars. ContentLoading lays out one list-row placeholder: a leading block, two text lines and two
 * end-aligned short lines. RenvoVoView stacks four groups, each a DividerLoading followed by one
 * or two ContentLoading rows, with no state held.
 */
package renvovo

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.t
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.shimmerModifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import uikit.theme.withTestId

/**
 * One narrow bar with 6dp corners. The caller's modifier is extended with t(width = 70.dp, height
 * = 16.dp), so a top value passed by RenvoVoView stays ahead of it in the chain.
 */
@Composable
private fun DividerLoading(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = shimmerModifier(
            modifier = modifier
                .t(
                    width = 70.dp,
                    height = 16.dp
                ),
            shape = RoundedCornerShape(
                6.dp
            ),
            color = placeholderColor
        )
    )
}

/**
 * Built the same way as DividerLoading but with width 112dp, height 32dp and 10dp corners, and
 * public unlike DividerLoading.
 */
@Composable
fun BalanceLoading(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = shimmerModifier(
            modifier = modifier
                .t(
                    width = 112.dp,
                    height = 32.dp
                ),
            shape = RoundedCornerShape(
                10.dp
            ),
            color = placeholderColor
        )
    )
}

@Composable
private fun ContentLoading(
    modifier: Modifier = Modifier
) {
    // Arrangement.SpaceAround splits the row's free horizontal space evenly around the left group
    // and the right column, so their gap follows the available width. The 16dp vertical padding
    // comes after the caller's modifier and f().
    Row(
        modifier = modifier
            .f()
            .padding(
                vertical = 16.dp
            ),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the other boxes, m(end = 16.dp) is chained onto the result of shimmerModifier
            // instead of being passed into it. The shape uses 30dp corners with size = 40.dp.
            Box(
                modifier = shimmerModifier(
                    modifier = Modifier
                        .r(
                            size = 40.dp
                        ),
                    shape = RoundedCornerShape(
                        30.dp
                    ),
                    color = placeholderColor
                )
                    .m(
                        end = 16.dp
                    )
            )
            // Two text-line placeholders, 167dp and 127dp wide, stacked with m(bottom = 9.dp) on
            // the upper one.
            Column {
                Box(
                    modifier = shimmerModifier(
                        modifier = Modifier
                            .m(
                                bottom = 9.dp
                            )
                            .t(
                                width = 167.dp,
                                height = 16.dp
                            ),
                        shape = RoundedCornerShape(
                            6.dp
                        ),
                        color = placeholderColor
                    )
                )
                Box(
                    modifier = shimmerModifier(
                        modifier = Modifier
                            .t(
                                width = 127.dp,
                                height = 16.dp
                            ),
                        shape = RoundedCornerShape(
                            6.dp
                        ),
                        color = placeholderColor
                    )
                )
            }
        }
        // Alignment.End lines up the 50dp-wide and 64dp-wide bars at the trailing edge despite
        // their different widths.
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Box(
                modifier = shimmerModifier(
                    modifier = Modifier
                        .m(
                            bottom = 9.dp
                        )
                        .t(
                            width = 50.dp,
                            height = 16.dp
                        ),
                    shape = RoundedCornerShape(
                        6.dp
                    ),
                    color = placeholderColor
                )
            )
            Box(
                modifier = shimmerModifier(
                    modifier = Modifier
                        .t(
                            width = 64.dp,
                            height = 16.dp
                        ),
                    shape = RoundedCornerShape(
                        6.dp
                    ),
                    color = placeholderColor
                )
            )
        }
    }
}

@Composable
fun RenvoVoView() {
    // The whole skeleton gets 20dp horizontal padding and is tagged with the test id "RenvoVoView"
    // through withTestId.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .withTestId("RenvoVoView")
    ) {
        DividerLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        ContentLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        // This row has no modifier and follows one given m(top = 20.dp), so within a group only
        // the first row gets that top value. Across the column the groups hold 2, 1, 2 and 2 rows.
        ContentLoading()
        DividerLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        ContentLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        DividerLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        ContentLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        ContentLoading()
        DividerLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        ContentLoading(
            modifier = Modifier
                .m(
                    top = 20.dp
                )
        )
        ContentLoading()
    }
}
