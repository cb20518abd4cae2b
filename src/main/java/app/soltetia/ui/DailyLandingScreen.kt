/*
 * Renders a daily pass landing screen in Jetpack Compose from the state and side effects of an
 * Orbit view model. DailyLandingScreen collects the state, draws an app bar with the city name,
 * and then shows a loading, error or content view; user taps become SolteTiaAction events sent to
 * handleEvent. Side effects return through collectSideEffect, and handleEffect turns them into
 * fragment transactions, bottom sheets or back navigation using the host fragment. One ScrollState
 * is created at the top and shared by the scrolling content and the app bar, whose elevation
 * depends on how far the content has scrolled.
 */
package app.soltetia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView
import ru.altavan.feature_daily_pass.impl.presentation.entity.OfertDescriptionModel
import app.cardselect.CardSelectSheet
import app.cards.PaymentCard
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import buildinfo.BuildInfo
import chooseCity.ChooseCityBottomSheet
import soltetia.SolteTiaAction
import soltetia.SolteTiaEffect
import soltetia.SolteTiaViewModel
import soltetia.processing.DailyProcessFragment
import app.soltetia.quabeza.QuabeZaBottomSheet
import navigation.ContainerIds
import ui.base.ConstantsFragment
import ui.compose.DefaultComponent
import ui.compose.NetworkImage
import ui.compose.SystemBarsConfiguration
import ui.compose.captionStyle
import ui.compose.subTitleStyle
import ui.compose.title1Style
import ui.compose.title2Style
import ui.compose.title4Style
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Places the scrollable offer description in a Scaffold whose bottom bar holds the card and buy
 * controls. When solteTiaView is null, the cost and cost description fall back to empty strings
 * and the list is null, so only the static texts are drawn.
 */
@Composable
private fun DailyLandingContent(
    isSolteTiaBought: Boolean,
    onChooseCardClick: () -> Unit,
    onBuyClick: () -> Unit,
    scrollState: ScrollState,
    solteTiaView: SolteTiaView?,
    defaultCard: PaymentCard

) {


    // The Scaffold hands the bottom bar's height to successState as paddingValues, which keeps the
    // end of the scrolled content from sitting under the bar.
    Scaffold(

        bottomBar = {

            dailyLandingBottomBar(
                isSolteTiaBought,
                defaultCard,
                onBuyClick,
                onChooseCardClick
            )

        }) { paddingValues ->

        successState(
            paddingValues,
            scrollState,
            solteTiaView?.descriptionItems,
            solteTiaView?.cost ?: "",
            solteTiaView?.costDescription ?: ""
        )

    }

}


/**
 * Header row with the title text followed by an icon. It is reused at the top of both the error
 * view and the success view.
 */
@Composable
fun DailyLandingLabel(modifier: Modifier = Modifier) {

    Row(
        modifier.padding(start = 20.dp, top = 16.dp),
        verticalAlignment = Alignment.CenterVertically

    ) {
        Text(
            stringResource(ResourceIds.solteTiaLabel), style = title1Style()
        )

        Image(
            painterResource(id = DrawableResources.solteTiaLabelIcon),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp)
        )

    }
}

/**
 * Fills the space with a white background and a centred progress spinner. The caller passes zero
 * padding because no Scaffold surrounds it.
 */
@Composable
private fun LoadingState(paddingValues: PaddingValues) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = colorResource(id = IdResources.progressColor)
        )
    }
}

/**
 * Entry point that links the view model, the host fragment and the card selection router. Data
 * moves from collected state into composables, and from composables back to the view model through
 * onEvent.
 */
@Composable
fun DailyLandingScreen(
    viewModel: SolteTiaViewModel,
    fragment: ConstantsFragment,
    cardSelectRouter: CardSelectSheet,
) {
    // The delegated state causes recomposition each time the view model emits a new state.
    val state by viewModel.collectAsState()

    val scope = rememberCoroutineScope()

    val onEvent = { event: SolteTiaAction ->
        viewModel.handleEvent(event)
    }

    val city = state.city
    val solteTiaView = state.solteTiaView
    val scrollState = rememberScrollState()


    // The icon's intrinsic height, which is in pixels, sets the scroll threshold for app bar
    // elevation. For example, with a 48 px icon the bar lifts once the content has scrolled 49 px.
    val painter = painterResource(id = DrawableResources.solteTiaLabelIcon)
    val toolbarHeight = painter.intrinsicSize.height

    // The BuildInfo instance is resolved from Koin during composition and passed to handleEffect
    // with every effect.
    val configurationRepository = koinInject<BuildInfo>()

    val chooseCityText = stringResource(ResourceIds.chooseCity)


    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // A null city, or a null or blank name, shows the choose city prompt instead. For example,
        // a name of "  " shows chooseCityText.
        val cityName = if (city != null && !city.name.isNullOrBlank()) city.name else chooseCityText

        appBar(
            toolbarHeight,
            scrollState,
            cityName,
            { onEvent(SolteTiaAction.OnBackPressed) },
            { onEvent(SolteTiaAction.OnChooseCityClick) }
        )

        // Branch order matters: loading wins over error, and error wins over content. If loading
        // has finished without error but either the view or the default card is missing, the else
        // branch also shows ErrorState.
        when {
            state.isLoading -> {

                LoadingState(paddingValues = PaddingValues(0.dp))

            }
            state.isError -> {
                ErrorState()

            }
            state.solteTiaView != null && state.defaultCard != null -> {

                // requireNotNull gives state.defaultCard a non-null type after the check in the
                // branch condition. It would throw only if the property returned null on this
                // second read.
                DailyLandingContent(
                    isSolteTiaBought = state.isSolteTiaBought,
                    defaultCard = requireNotNull(state.defaultCard),
                    onChooseCardClick = { onEvent(SolteTiaAction.OnChooseCardItemClick) },
                    onBuyClick = { onEvent(SolteTiaAction.OnBuyBtnClick) },
                    scrollState = scrollState,
                    solteTiaView = solteTiaView
                )
            }

            else -> {
                ErrorState()

            }


        }


    }

    // Effects are collected alongside the composition, and each emitted effect reaches
    // handleEffect once, together with the fragment and the remembered scope.
    viewModel.collectSideEffect {
        handleEffect(it, fragment, cardSelectRouter, configurationRepository, scope)
    }


    SystemBarsConfiguration()
}

/**
 * Maps each view model effect to a navigation action on the host fragment's activity or fragment
 * managers. It relies on the fragment being attached, because requireActivity throws otherwise.
 */
private fun handleEffect(
    effect: SolteTiaEffect,
    fragment: ConstantsFragment,
    cardSelectRouter: CardSelectSheet,
    configurationRepository: BuildInfo,
    scope: CoroutineScope
) {
    when (effect) {

        is SolteTiaEffect.ShowDailyProcess -> {
            // Replaces the shared container with the processing fragment and adds the transaction
            // to the back stack, so pressing back returns to this landing screen.
            val tr = fragment.parentFragmentManager.beginTransaction()

            tr.replace(
                ContainerIds.fragmentContainer,
                DailyProcessFragment.newInstance(effect.defaultCardId, effect.solteTiaView)
            )
                .addToBackStack(null)
                .commit()

        }

        is SolteTiaEffect.ShowChooseCity -> {

            // The initial city id is passed in the sheet's arguments bundle under a fixed key,
            // which the sheet has to read with the same key.
            ChooseCityBottomSheet().apply {
                this.arguments = bundleOf("ru.altavan.key.city_init_id" to effect.initId, )
            }.showIfNotAdded(fragment.requireActivity())

        }

        SolteTiaEffect.ShowCardSelect -> {
            // The router call runs in the composition's remembered scope, so it is cancelled if
            // the screen leaves composition before it finishes.
            scope.launch {

                cardSelectRouter.show(
                    activity = fragment.requireActivity(),
                    fragmentManager = fragment.parentFragmentManager,
                    argument = CardSelectSheetArgument(entryPoint = "default")
                )

            }

        }

        // Back navigation pops the activity's supportFragmentManager, while the other effects use
        // the fragment's parentFragmentManager.
        SolteTiaEffect.GoBack -> fragment.requireActivity().supportFragmentManager.popBackStack()
        SolteTiaEffect.ShowQuabeZa -> QuabeZaBottomSheet().showSafely(fragment.parentFragmentManager)


    }
}

/**
 * Error view: the header label above a centred image and title. The inner spacer takes 30% of the
 * available height, which pushes the image down from the label.
 */
@Composable
fun ErrorState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(Color.White)
    ) {
        DailyLandingLabel()

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.fillMaxHeight(0.3f))
            Image(painter = painterResource(id = DrawableResources.errorImage), contentDescription = null)
            Text(
                text = stringResource(id = ResourceIds.errorTitle),
                modifier = Modifier.padding(start = 60.dp, top = 24.dp, end = 60.dp),
                textAlign = TextAlign.Center,
                style = title4Style(colorResource(id = IdResources.errorTextColor))
            )
        }
    }
}

/**
 * Shown in the bottom bar after the pass is bought. It shows a caption and a disabled buy button
 * with no click handler, so the layout matches the unbought state.
 */
@Composable
fun SolteTiaBoughtComponent(modifier: Modifier) {

    Column(
        modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(ResourceIds.solteTiaBought),
                style = captionStyle(fontColor = colorResource(id = IdResources.boughtTextColor))
            )
        }
        DefaultComponent.urentButton(
            enabled = false,
            mainText = stringResource(ResourceIds.buyButton),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)


        )
    }

}

/**
 * One row of the offer description: a remote image in a 56 dp circle, followed by the item text.
 * The 8 dp inner padding leaves the image a 40 dp area inside the circle.
 */
@Composable
fun OfferDescriptionItem(
    item: OfertDescriptionModel
) {


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {


        NetworkImage(
            modifier = Modifier
                .size(56.dp, 56.dp)
                .background(color = colorResource(id = IdResources.imageBackgroundColor), shape = CircleShape)
                .padding(8.dp),
            url = item.imageUrl,
            alignment = Alignment.Center
        )

        Text(item.text, modifier = Modifier.padding(start = 16.dp), style = subTitleStyle())
    }

}


/**
 * Scrollable body. verticalScroll is applied before the padding, so the Scaffold padding becomes
 * part of the scrolled content and the last text can scroll clear of the bottom bar.
 */
@Composable
private fun successState(
    paddingValues: PaddingValues,
    scrollState: ScrollState,
    list: List<OfertDescriptionModel>?,
    cost: String,
    costDescription: String
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .verticalScroll(scrollState)
            .padding(paddingValues)
    ) {
        DailyLandingLabel()

        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .shadow(8.dp, RoundedCornerShape(16.dp))
                .background(Color.White, RoundedCornerShape(16.dp))
                .border(2.dp, colorResource(id = IdResources.cardBorderColor), RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The cost is inserted into the formatted title string; when no view is loaded it is
            // the empty string.
            Text(
                stringResource(ResourceIds.successTitle, cost),
                modifier = Modifier.padding(top = 28.dp),
                style = title2Style()
            )


            Text(
                costDescription,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 24.dp),
                textAlign = TextAlign.Center,
                style = subTitleStyle()
            )
        }


        // A null list skips the rows entirely, and an empty list draws none.
        list?.forEach {
            OfferDescriptionItem(it)
        }

        Text(
            stringResource(id = ResourceIds.offersHeader),
            modifier = Modifier.padding(16.dp),
            style = captionStyle()
        )

    }
}


/**
 * Card row plus buy button. An EmptyCard shows the no card text in place of a card number, and its
 * icon still comes from cardIconResId.
 */
@Composable
fun chooseCardComponent(
    isSolteTiaBought: Boolean,
    defaultCard: PaymentCard,
    onButtonBuyClick: () -> Unit,
    onChooseCardItemClick: () -> Unit,
    modifier: Modifier
) {

        val text =
            if (defaultCard is PaymentCard.EmptyCard) {
                stringResource(id = ResourceIds.noCard)
            } else {
                defaultCard.cardNumberText
            }


        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            DefaultComponent.chooseCardItem(
                cardName = text,
                cardIconResId = defaultCard.cardIconResId,
                testId = "ChooseCardButtonTestId",
                onClick = onChooseCardItemClick
            )


            // The button is disabled once the pass is bought. The bottom bar already swaps in
            // SolteTiaBoughtComponent in that case, so false is the only value passed in
            // practice.
            DefaultComponent.urentButton(
                enabled = !isSolteTiaBought,
                mainText = stringResource(ResourceIds.buyButton),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                onClick = {
                    // Without a card the button leads to card selection instead of buying
                    if (defaultCard is PaymentCard.EmptyCard) {
                        onChooseCardItemClick()
                    } else {
                        onButtonBuyClick()
                    }
                }
            )

        }

}

@Composable
fun chooseCityField(
    onChooseCityClick: () -> Unit,
    itemText: String
) {

    // The interaction source is remembered so the same instance survives recomposition for the
    // ripple to follow.
    val interactionSource = remember { MutableInteractionSource() }

    // An unbounded ripple spreads past the row's bounds rather than being clipped to them.
    Row(
        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false),
                onClick = onChooseCityClick
            )
            .padding(16.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Text(itemText, style = title4Style())

        Image(
            painter = painterResource(id = DrawableResources.chooseCityIcon),
            contentDescription = null
        )
    }


}

/**
 * Top bar with a back button and the city picker placed at opposite ends by SpaceBetween.
 */
@Composable
fun appBar(
    toolbarHeight: Float,
    scrollState: ScrollState,
    selectedCity: String,
    onBackPressed: () -> Unit,
    onChooseCityClick: () -> Unit


) {

    // Both values are in pixels: scrollState.value counts scrolled pixels and toolbarHeight is the
    // icon's intrinsic pixel height.
    val isElevated = scrollState.value > toolbarHeight

    TopAppBar(
        Modifier
            .background(colorResource(id = IdResources.appBarBackgroundColor))
            .padding(bottom = 2.dp)
        , backgroundColor = colorResource(id = IdResources.appBarBackgroundColor),
        elevation = if (isElevated) 10.dp else 0.dp
    ) {


        Row(
            modifier = Modifier
                .fillMaxWidth()


            , horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically

        ) {

            DefaultComponent.navigationBackButton(Modifier, onBackPressed)

            chooseCityField(onChooseCityClick, selectedCity)

        }


    }
}

/**
 * Bottom bar content, chosen by purchase status. Modifier order matters here: the 2 dp top padding
 * sits before the shadow to leave room for it to show, and the 20 dp bottom padding sits inside
 * the white background.
 */
@Composable
private fun dailyLandingBottomBar(
    isSolteTiaBought: Boolean,
    defaultCard: PaymentCard,
    onBuyClick: () -> Unit,
    onChooseCardClick: () -> Unit
) {

    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 2.dp)
        .shadow(4.dp)
        .background(Color.White)
        .padding(bottom = 20.dp)

    // Before purchase the card and buy controls appear; after purchase only the bought notice
    // does, which is why chooseCardComponent only ever receives false here.
    if (!isSolteTiaBought) {

        chooseCardComponent(
            isSolteTiaBought,
            defaultCard,
            onBuyClick,
            onChooseCardClick,
            modifier
        )

    } else {
        SolteTiaBoughtComponent(
            modifier = modifier

        )

    }
}
