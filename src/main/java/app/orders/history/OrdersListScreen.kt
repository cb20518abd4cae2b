/*
 * Renders the order history screen: a Scaffold with a top app bar that hides and shows on scroll,
 * and a body chosen from the view model's orders state (empty, loading, error with retry, or the
 * order list). Next-page requests go to the view model by two paths: one when the scroll position
 * reaches its maximum, and one when the loaded content is shorter than its container and so cannot
 * scroll. OrdersListScreen creates one ScrollState and shares it between the list's verticalScroll
 * and its own scroll-end effect. The loading placeholder reuses the real card and month label
 * composables under a shimmer modifier.
 */
package app.orders.history

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.ExperimentalMaterial3Api
import ru.altavan.data_orders.api.entity.response.CultureType
import ru.altavan.data_orders.api.entity.response.RateType
import ru.altavan.feature_order_history.impl.domain.entity.OrderType
import ru.altavan.feature_order_history.impl.domain.entity.OrdersListItem
import ui.compose.defaultButton
import ui.compose.navigationBackButton
import ui.compose.OrderItemCardView
import ui.compose.title4Style
import app.theme.shimmerModifier
import uikit.theme.withTestId
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.util3.DateFormatter
import java.util.Date

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OrdersListScreen(
    viewModel: OrdersHistoryViewModel,
    onBackPressed: () -> Unit,
    onOrderClick: (orderId: String, orderType: OrderType) -> Unit
) {
    // Delegated read, so the screen recomposes whenever the view model emits a new state.
    val screenState by viewModel.collectAsState()

    // The same behavior object goes to the Scaffold's nestedScroll and to the app bar, which is
    // how list scrolling collapses and re-expands the bar.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // Remembered here, outside the state switch, so the list and the LaunchedEffect below observe
    // the same position.
    val scrollState = rememberScrollState()
    // The content lambda ignores the Scaffold's padding parameter, which is why the lint warning
    // is suppressed.
    Scaffold(
        backgroundColor = colorResource(id = IdResources.screenBackgroundColor),
        contentColor = colorResource(id = IdResources.titleTextColor),
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .background(color = Color.White)
            .fillMaxSize()
            .withTestId("OrderHistoryList"),
        topBar = {
            OrdersHistoryAppBar(
                onBackPressed = onBackPressed,
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        // Exhaustive over the four orders states handled here; the loading flag for the next page
        // is separate and only used inside the data branch.
        when (screenState.orders) {
            OrdersScreenState.OrdersState.OrdersStateEmpty -> {
                OrdersListEmptyState()
            }

            OrdersScreenState.OrdersState.OrdersStateLoading -> {
                OrdersListLoadingState()
            }

            OrdersScreenState.OrdersState.OrdersStateError -> {
                // Retry re-sends OnInitData, the same action name used for the initial load.
                OrdersListErrorState {
                    viewModel.handleEvent(OrdersListAction.OnInitData)
                }
            }

            is OrdersScreenState.OrdersState.OrdersStateHasData -> {
                // The delegated property is not smart-cast, so the branch casts it explicitly to
                // the type it has just matched.
                OrdersList(
                    state = screenState.orders as OrdersScreenState.OrdersState.OrdersStateHasData,
                    isLoading = screenState.isLoading,
                    scrollState = scrollState,
                    onOrderClick = onOrderClick,
                    onContentSmallerThanScreen = {
                        viewModel.handleEvent(
                            OrdersListAction.OnOperationsPaginationEndReached
                        )
                    }
                )
            }
        }
    }

    // Keyed on the scroll value, so the effect restarts on every position change and fires when
    // the user reaches the bottom. Compose starts maxValue at Int.MAX_VALUE before layout, so a
    // list too short to scroll never satisfies this check on first composition; OrdersList covers
    // that case with its own effect. Both paths can send the same pagination action.
    LaunchedEffect(key1 = scrollState.value) {
        if (scrollState.value == scrollState.maxValue) {
            viewModel.handleEvent(OrdersListAction.OnOperationsPaginationEndReached)
        }
    }
}

@Composable
fun OrdersListEmptyState(
    modifier: Modifier = Modifier
) {
    // Fills the available height so the inner column's weighted spacer has space to take.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(color = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // Takes 30% of the incoming max height, pushing the image down from the top. For
            // example, 2000px available gives a 600px gap.
            Spacer(modifier = Modifier.fillMaxHeight(0.3f))

            Image(
                painter = painterResource(id = DrawableResources.emptyOrdersImage),
                contentDescription = null
            )

            Text(
                text = stringResource(id = ResourceIds.ordersEmptyText),
                modifier = Modifier
                    .padding(start = 81.dp, top = 24.dp, end = 81.dp),
                textAlign = TextAlign.Center,
                style = title4Style(
                    fontColor = colorResource(
                        id = IdResources.titleTextColor
                    )
                )
            )

            // Absorbs the remaining height so the content stays anchored below the 30% spacer.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun OrdersListErrorState(
    modifier: Modifier = Modifier,
    onRetryBtnClick: () -> Unit
) {
    // SpaceBetween splits the column into three parts: the top spacer, the image-and-text group,
    // and the retry button at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Gives a top gap of 10% of the available height.
        Spacer(modifier = Modifier.fillMaxHeight(0.1f))

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = DrawableResources.ordersErrorImage),
                contentDescription = null
            )

            Text(
                text = stringResource(id = ResourceIds.ordersErrorText),
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 24.dp,
                        end = 20.dp
                    ),
                textAlign = TextAlign.Center,
                style = title4Style(
                    fontColor = colorResource(
                        id = IdResources.titleTextColor
                    )
                )
            )
        }

        // Always enabled; each tap calls onRetryBtnClick, which the screen maps to OnInitData.
        defaultButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 20.dp,
                    vertical = 12.dp
                ),
            enabled = true,
            text = stringResource(id = ResourceIds.ordersRetryButtonText),
            onClick = onRetryBtnClick
        )
    }
}

@Composable
fun OrdersListLoadingState(topPadding: Dp = 0.dp) {
    Column(
        modifier = Modifier
            .padding(top = topPadding)
            .fillMaxSize()
            .background(color = Color.White),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center
    ) {
        // Shared by both month-label placeholders: a 16dp start inset, a rounded shimmer and a
        // fixed 26dp height. The label text is a string of spaces, which gives the Text a width
        // for the shimmer to cover.
        val modifier = Modifier
            .padding(start = 16.dp)
            .shimmerModifier(
                shape = RoundedCornerShape(16.dp),
                color = colorResource(id = IdResources.shimmerColor)
            )
            .height(26.dp)
        // Card placeholders get the shimmer with its default shape.
        val cardModifier = Modifier
            .shimmerModifier(color = colorResource(id = IdResources.shimmerColor))

        OrderMonthLabel(
            modifier = modifier,
            text = "                "
        )

        // The placeholder cards have empty strings, the current Date() and no-op clicks. They
        // differ only in welviRexCredited (44, null, 4, 44, 99) and ignore real data.
        OrderItemCardView(
            modifier = cardModifier,
            date = Date(),
            price = "",
            welviRexCredited = 44,
            isUzCulture = false,
            itemIdentifier = "",
            belverexLogoUrl = "",
            belverexName = "",
            horizontalPadding = 0.dp,
            onClick = {

            }
        )

        OrderItemCardView(
            modifier = cardModifier,
            date = Date(),
            price = "",
            welviRexCredited = null,
            isUzCulture = false,
            itemIdentifier = "",
            belverexLogoUrl = "",
            belverexName = "",
            horizontalPadding = 0.dp,
            onClick = {

            }
        )

        OrderItemCardView(
            modifier = cardModifier,
            date = Date(),
            price = "",
            welviRexCredited = 4,
            isUzCulture = false,
            itemIdentifier = "",
            belverexLogoUrl = "",
            belverexName = "",
            horizontalPadding = 0.dp,
            onClick = {

            }
        )

        OrderItemCardView(
            modifier = cardModifier,
            date = Date(),
            price = "",
            welviRexCredited = 44,
            isUzCulture = false,
            itemIdentifier = "",
            belverexLogoUrl = "",
            belverexName = "",
            horizontalPadding = 0.dp,
            onClick = {

            }
        )

        // Separates the first placeholder month group from the second.
        Spacer(modifier = Modifier.height(16.dp))

        OrderMonthLabel(
            modifier = modifier,
            text = "                "
        )

        OrderItemCardView(
            modifier = cardModifier,
            date = Date(),
            price = "",
            welviRexCredited = 99,
            isUzCulture = false,
            itemIdentifier = "",
            belverexLogoUrl = "",
            belverexName = "",
            horizontalPadding = 0.dp,
            onClick = {

            }
        )
    }
}

@Composable
fun OrderMonthLabel(
    modifier: Modifier = Modifier,
    text: String
) {
    // The caller's modifier wraps this 20dp/24dp padding. In the loading state, the shimmer and
    // the 26dp height therefore apply outside it.
    Row(
        modifier = modifier
            .padding(start = 20.dp, top = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = title4Style(
                fontColor = colorResource(
                    id = IdResources.labelTextColor
                )
            )
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrdersHistoryAppBar(
    onBackPressed: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // The test id is set on the whole bar, not only on the navigation icon.
    TopAppBar(
        title = {
            Text(
                text = stringResource(id = ResourceIds.ordersHistoryTitle)
            )
        },
        modifier = Modifier
            .statusBarsPadding()
            .withTestId("OrdersHistoryBackButton"),
        navigationIcon = {
            navigationBackButton(
                modifier = Modifier.padding(start = 4.dp),
                onClick = onBackPressed
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White),
        scrollBehavior = scrollBehavior
    )
}

@Composable
fun OrdersList(
    state: OrdersScreenState.OrdersState.OrdersStateHasData,
    isLoading: Boolean,
    scrollState: ScrollState,
    onOrderClick: (orderId: String, orderType: OrderType) -> Unit,
    onContentSmallerThanScreen: () -> Unit
) {
    // Measured content height in pixels. It stays 0 until the first layout pass.
    var contentHeight by remember { mutableIntStateOf(0) }
    // Measured height in pixels of the box the list sits in.
    var containerHeight by remember { mutableIntStateOf(0) }

    // Recomputes only when one of the two heights changes, so callers see a stable boolean instead
    // of raw pixel updates.
    val contentSmallerThanScreen by remember {
        derivedStateOf {
            // True when content exists and fits the container. For example, 1200px of content in a
            // 2000px box gives true, and 2400px gives false. The check contentHeight > 0 stops the
            // first, unmeasured frame (0 <= 0) from counting as short content.
            contentHeight <= containerHeight && contentHeight > 0
        }
    }

    // Measured after navigation bar padding and fillMaxSize, so containerHeight is the visible
    // area available to the list.
    Box(
        modifier = Modifier
            .background(color = Color.White)
            .navigationBarsPadding()
            .fillMaxSize()
            .onGloballyPositioned { containerSize -> containerHeight = containerSize.size.height }
    ) {
        // Inside verticalScroll the column is measured at full height, so contentHeight is the
        // whole list's height, not the viewport's.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .onGloballyPositioned { layoutCoordinates -> contentHeight = layoutCoordinates.size.height }
        ) {
            // Items arrive already ordered and interleaved with month labels; this loop only maps
            // each item to its composable.
            state.items.forEachIndexed { index, item ->
                when (item) {
                    is OrdersListItem.Order -> {
                        OrderItemCardView(
                            modifier = Modifier.withTestId("OrdersListItem"),
                            date = item.date,
                            price = item.price,
                            welviRexCredited = item.welviRexCredited,
                            isUzCulture = item.culture == CultureType.UZ.culture,
                            itemIdentifier = item.itemIdentifier,
                            isDailyOrder = item.isDailyOrder,
                            isPlusOrder = item.isPlusOrder,
                            isMtsOrder = item.isMtsOrder,
                            isPeriodRate = item.rateType == RateType.PERIOD,
                            isStepsRate = item.rateType == RateType.STEPS,
                            orderTypeIcon = when (item.orderType) {
                                OrderType.Bike -> DrawableResources.bikeIcon
                                OrderType.Powerbank -> DrawableResources.powerbankIcon
                                OrderType.Scooter -> DrawableResources.scooterIcon
                            },
                            secondaryIcon = when (item.orderType) {
                                // Only Powerbank has its own secondary icon; every other type
                                // shares the vehicle icon.
                                OrderType.Powerbank -> DrawableResources.powerbankSecondaryIcon
                                else -> DrawableResources.vehicleSecondaryIcon
                            },
                            isBelverexOrder = item.isBelverexOrder,
                            belverexLogoUrl = item.belverexLogoUrl,
                            belverexName = item.belverexName,
                            onClick = { onOrderClick.invoke(item.id, item.orderType) }
                        )
                    }

                    is OrdersListItem.MonthLabel -> {
                        OrderMonthLabel(
                            text = if (item.isShowWithYear) {
                                DateFormatter.formatMonthWithYear(item.date)
                            } else {
                                DateFormatter.formatMonth(item.date)
                            }
                        )
                    }
                }
                // Adds bottom space only after the last item, so the final card does not touch the
                // loading block or the screen edge.
                if (state.items.lastIndex == index) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // The shimmer block is appended below the real items while the next page loads. It
            // adds to contentHeight, which can flip contentSmallerThanScreen.
            AnimatedVisibility(visible = isLoading) {
                OrdersListLoadingState()
            }
        }
    }

    // Asks for more items while the loaded ones do not fill the screen
    LaunchedEffect(key1 = contentSmallerThanScreen) {
        // Because the key is the boolean, the effect reruns only when the value flips. It sends
        // one request each time the content becomes short, not one on every recomposition.
        if (contentSmallerThanScreen) {
            onContentSmallerThanScreen.invoke()
        }
    }
}
