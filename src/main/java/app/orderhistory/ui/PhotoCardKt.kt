/*
 * Renders a photo report section: a title, the first URL as a large tappable card, and the
 * remaining URLs as a horizontally scrolling row of thumbnails. Every tap is reported through
 * onImageClicked with that photo's index in the full photoUrls list, so the caller can open that
 * exact image. The composable keeps no state of its own and rebuilds the layout from photoUrls on
 * each recomposition. photoUrls must hold at least one URL, because the large card reads first(),
 * which throws on an empty list.
 */
package app.orderhistory.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import app.theme.boundedClickable
import ui.compose.NetworkImage
import ui.compose.title3Style

/**
 * Компонент блока фотоотчёта для InfoPage.
 * Большое прямоугольное фото + горизонтальная карусель для остальных фото.
 *
 * @param photoUrls список URL всех фотографий
 * @param onImageClicked колбэк при клике на фото с индексом
 */
@Composable
fun PhotoCard(
    photoUrls: List<String>,
    onImageClicked: (index: Int) -> Unit
) {
    // Children are centred horizontally, but the title row, the large card and the carousel all
    // fill the width, so the padding sets their placement.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Заголовок секции
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The full-width Row keeps the title at the leading edge even though the Column
            // centres its children.
            Text(
                stringResource(ResourceIds.photoCardTitle),
                textAlign = TextAlign.Start,
                style = title3Style(
                    fontColor = colorResource(IdResources.titleTextColor),
                ),
            )
        }

        // Первое фото — большое, прямоугольное
        Card(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .boundedClickable { onImageClicked(0) },
            shape = RoundedCornerShape(8.dp),
            backgroundColor = colorResource(IdResources.photoBackground),
            elevation = 0.dp,
        ) {
            // With aspectRatio 0.75 the height is the width divided by 0.75, so a 320dp wide card
            // gets an image about 426.7dp tall, and Crop fills that area by trimming the overflow.
            NetworkImage(
                modifier = Modifier.aspectRatio(0.75f),
                url = photoUrls.first(),
                contentScale = ContentScale.Crop,
            )
        }

        // Карусель остальных фото
        if (photoUrls.size > 1) {
            // subList skips the large photo: for four URLs, restUrls holds three, and carousel
            // indices 0 to 2 map to full-list indices 1 to 3.
            val restUrls = photoUrls.subList(1, photoUrls.size)

            // LazyRow composes only the thumbnails near the visible area, not every thumbnail at
            // once.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            ) {
                // The index passed to onImageClicked is the carousel position plus one, so every
                // copy of a repeated URL reports its own index in the full list.
                itemsIndexed(restUrls) { index, url ->
                    Card(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .boundedClickable { onImageClicked(index + 1) },
                        shape = RoundedCornerShape(8.dp),
                        backgroundColor = colorResource(IdResources.photoBackground),
                        elevation = 0.dp,
                    ) {
                        // Each thumbnail is a fixed 72dp square, and Crop fills it whatever the
                        // photo's proportions.
                        NetworkImage(
                            modifier = Modifier.size(72.dp),
                            url = url,
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
