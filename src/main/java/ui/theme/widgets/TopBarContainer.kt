/*
 * Builds a screen layout: a top bar with an optional back arrow, an optional trailing action and a
 * title, with the screen content below it. Every public TopBarContainer overload hands off to
 * BaseTopBarContainer. Most overloads wrap the content in a vertically scrolling Column and pass
 * the base a lambda that reads that column's scroll offset. Two overloads instead take the scroll
 * position from the caller and place the content as is. In the base, a nested-scroll connection
 * catches drags before the content scrolls and uses them to shrink or regrow the large title area,
 * whose animated height then decides which title shows and whether the divider appears.
 */
package ui.theme.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

@Composable
fun TopBarContainer(
  title: String,
  isCentered: Boolean,
  onBackClick: (() -> Unit)? = null,
  actionButtonTitle: String,
  onActionButtonClick: () -> Unit,
  content: @Composable ColumnScope.() -> Unit,
) {
  // The same scroll state drives the Column below and the scrollPosition lambda, so the divider
  // appears as soon as this column moves off its top.
  val scrollState = rememberScrollState()

  // The action text uses clickable with a null interaction source and null indication, so tapping
  // it shows no ripple.
  BaseTopBarContainer(
    title = title,
    isCentered = isCentered,
    scrollPosition = { scrollState.value },
    onBackClick = onBackClick,
    trailingContent = {
      Text(
        modifier = Modifier
          .clickable(
            interactionSource = null,
            indication = null,
            onClick = onActionButtonClick,
          )
          .padding(end = AppTheme.dimens.paddings.horizontal),
        text = actionButtonTitle,
        style = AppTheme.typography.button.copy(
          color = AppTheme.colors.text.accent,
        ),
      )
    },
    content = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(scrollState),
      ) {
        content()
      }
    },
  )
}

/**
 * Same layout as the overload above but with no back-button parameter, so the base always gets
 * null and puts a Spacer in the back button's place.
 */
@Composable
fun TopBarContainer(
  title: String,
  isCentered: Boolean,
  actionButtonTitle: String,
  onActionButtonClick: () -> Unit,
  content: @Composable ColumnScope.() -> Unit,
) {
  val scrollState = rememberScrollState()

  BaseTopBarContainer(
    title = title,
    isCentered = isCentered,
    scrollPosition = { scrollState.value },
    onBackClick = null,
    trailingContent = {
      Text(
        modifier = Modifier
          .clickable(
            interactionSource = null,
            indication = null,
            onClick = onActionButtonClick,
          )
          .padding(end = AppTheme.dimens.paddings.horizontal),
        text = actionButtonTitle,
        style = AppTheme.typography.button.copy(
          color = AppTheme.colors.text.accent,
        ),
      )
    },
    content = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(scrollState),
      ) {
        content()
      }
    },
  )
}

/**
 * Content is passed through unwrapped. When scrollPosition is null, the divider depends only on
 * the large title area collapsing, and a non-centered bar never collapses, so it then never shows
 * a divider.
 */
@Composable
fun TopBarContainer(
  title: String,
  isCentered: Boolean,
  onBackClick: () -> Unit,
  scrollPosition: (() -> Int)?,
  content: @Composable () -> Unit,
) {
  BaseTopBarContainer(
    title = title,
    isCentered = isCentered,
    scrollPosition = scrollPosition,
    onBackClick = onBackClick,
    trailingContent = null,
    content = content,
  )
}

/**
 * The empty title and isCentered = false leave a zero-height large-title area, so the bar shows
 * only the back button and an empty small title.
 */
@Composable
fun TopBarContainer(
  onBackClick: () -> Unit,
  scrollPosition: (() -> Int)?,
  content: @Composable () -> Unit,
) {
  BaseTopBarContainer(
    title = "",
    isCentered = false,
    scrollPosition = scrollPosition,
    onBackClick = onBackClick,
    trailingContent = null,
    content = content,
  )
}

@Composable
fun TopBarContainer(
  title: String,
  isCentered: Boolean,
  onBackClick: () -> Unit,
  content: @Composable ColumnScope.() -> Unit,
) {
  val scrollState = rememberScrollState()

  BaseTopBarContainer(
    title = title,
    isCentered = isCentered,
    scrollPosition = { scrollState.value },
    onBackClick = onBackClick,
    trailingContent = null,
    content = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(scrollState),
      ) {
        content()
      }
    },
  )
}

@Composable
fun TopBarContainer(
  title: String,
  isCentered: Boolean,
  onBackClick: (() -> Unit)? = null,
  trailingIcon: Int,
  onTrailingIconClick: () -> Unit,
  content: @Composable ColumnScope.() -> Unit,
) {
  val scrollState = rememberScrollState()

  BaseTopBarContainer(
    title = title,
    isCentered = isCentered,
    scrollPosition = { scrollState.value },
    onBackClick = onBackClick,
    trailingContent = {
      IconButton(
        onClick = onTrailingIconClick,
        modifier = Modifier.padding(end = AppTheme.dimens.paddings.icon),
      ) {
        // The trailingIcon value goes to IconPainterLambda as is. The button uses the icon padding
        // rather than the horizontal padding used for text actions.
        IconPainterLambda(trailingIcon)
      }
    },
    content = {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(scrollState),
      ) {
        content()
      }
    },
  )
}

/**
 * Базовый контейнер для TopBar ^
 * [title] - заголовок ^
 * [isCentered] - признак того, нужно ли показывать крупный заголовок,
 * который сворачивается при прокрутке ^
 * [scrollPosition] - текущая позиция прокрутки контента ^
 * [onBackClick] - обработчик кнопки назад, если /null/ - кнопка не показывается ^
 * [trailingContent] - контент, размещаемый в конце TopBar ^
 * [content] - контент, размещаемый под TopBar
 * */
@Composable
private fun BaseTopBarContainer(
  title: String,
  isCentered: Boolean,
  scrollPosition: (() -> Int)?,
  onBackClick: (() -> Unit)?,
  trailingContent: (@Composable () -> Unit)?,
  content: @Composable () -> Unit,
) {
  // Density converts the pixel scroll deltas into dp inside the connection below.
  val density = LocalDensity.current

  // максимальная высота TopBar
  val maxHeight = if (isCentered) {
    // Only a centered bar has a collapsible large-title area. The 0.dp branch below makes every
    // clamp in onPreScroll land on zero.
    AppTheme.dimens.sizes.topBarExpandedHeight
  } else {
    0.dp
  }

  // This is the target height of the large-title area, and it starts fully expanded. It is keyed
  // on isCentered, so switching modes resets it to the new maxHeight.
  var currentHeight by remember(isCentered) { mutableStateOf(maxHeight) }
  // The drawn Row and isTopBarExpanded follow this animated value, while the divider check reads
  // currentHeight directly.
  val animatedTopBarHeight by animateDpAsState(
    targetValue = currentHeight,
    label = "",
  )

  // The connection is rebuilt only when isCentered changes, so it keeps the density and maxHeight
  // read at that time.
  val objectConnection = remember(isCentered) {
    object : NestedScrollConnection {
      override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
      ): Offset {
        // получаем значение вертикальной составляющей жеста (в пикселях)
        val deltaY = available.y
        val delta = with(density) { deltaY.toDp() }
        // Example with maxHeight 100.dp, density 2 and currentHeight 100.dp: an upward drag with
        // available.y = -30 px gives -15.dp and a newHeight of 85.dp, which is applied. A downward
        // drag of +30 px gives 115.dp, which is clamped back to 100.dp, so nothing changes.
        val newHeight = (currentHeight + delta).coerceIn(0.dp, maxHeight)

        // If the height is already at a bound, or the bar is not centered, the drag passes through
        // and the content scrolls. This runs before the content scrolls, so a downward drag
        // regrows the title even while the content is still scrolled away from its top.
        return if (newHeight != currentHeight && isCentered) {
          currentHeight = newHeight
          // поглощаем весь dy, не передаём его дальше
          Offset(0f, deltaY)
        } else {
          // Возвращаем Offset.Zero: ничего не поглощаем,
          // всё проброшено дальше
          Offset.Zero
        }
      }
    }
  }

  // This becomes true once the caller's offset is above zero. A null scrollPosition keeps it
  // false.
  val isScrolled by remember {
    derivedStateOf { scrollPosition != null && scrollPosition() > 0 }
  }

  // Example with maxHeight 100.dp: the large title counts as expanded only while the animated
  // height is above 50.dp. A non-centered bar is never expanded.
  val isTopBarExpanded by remember(isCentered) {
    derivedStateOf { animatedTopBarHeight > maxHeight / 2 && isCentered }
  }

  // Putting nestedScroll on the outer Column lets the connection see scrolls from any
  // nested-scroll-aware descendant inside content.
  Column(
    modifier = Modifier
      .statusBarsPadding()
      .fillMaxSize()
      .nestedScroll(objectConnection),
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.background.primary),
    ) {
      // This fixed-height Box stacks the button row and the small title in the same space.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(AppTheme.dimens.sizes.topBarHeight),
      ) {
        // верхний блок (кнопка назад + trailingContent)
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // Without a back button, a Spacer fills the first slot so that SpaceBetween still pushes
          // trailingContent to the end.
          onBackClick?.let {
            IconButton(
              onClick = it,
              modifier = Modifier.padding(start = AppTheme.dimens.paddings.icon),
              content = {
                Icon(
                  imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                  contentDescription = null,
                )
              },
            )
          } ?: Spacer(modifier = Modifier)

          trailingContent?.invoke()
        }

        // свернутый заголовок, пока крупный заголовок скрыт
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 64.dp),
        ) {
          // The small title and the large title below use opposite visibility flags, so one fades
          // in as the other fades out.
          AnimatedVisibility(
            visible = !isTopBarExpanded,
            enter = fadeIn(),
            exit = fadeOut(),
            content = {
              Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = AppTheme.typography.title,
                textAlign = TextAlign.Center,
              )
            },
          )
        }
      }

      // нижний блок: крупный заголовок, высота которого меняется при прокрутке
      Row(
        modifier = Modifier
          .height(animatedTopBarHeight)
          .padding(horizontal = AppTheme.dimens.paddings.horizontal),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The Row's height follows animatedTopBarHeight. On a non-centered bar that height is
        // 0.dp, and this title stays hidden because isTopBarExpanded is false.
        AnimatedVisibility(
          visible = isTopBarExpanded,
          enter = fadeIn(),
          exit = fadeOut(),
          content = {
            Text(
              text = title,
              style = AppTheme.typography.largeTitle,
            )
          },
        )
      }

      // Because && binds tighter than ||, this reads isScrolled || (isCentered && currentHeight <
      // maxHeight). Using the target height makes the divider appear on the first collapsing drag
      // rather than after the animation finishes.
      AnimatedVisibility(
        // разделитель показывается, если контент прокручен
        // или TopBar частично свернут
        visible = isScrolled || isCentered && currentHeight < maxHeight,
        content = { Divider() },
      )
    }

    // Content sits below the header in the outer Column, so the header's changing height moves the
    // content rather than overlapping it.
    content()
  }
}
