/*
 * Renders one list row for a transport entry: an optional 56dp thumbnail on the left, then the
 * title and QR code text, with an optional quality indicator at the right end, closed by a 1dp
 * divider. The ImageSource subtype picks between a bundled resource and a remote URL. Tapping
 * anywhere on the row reports id and subtitle through onClick. The subtitle is never drawn.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import app.resources.R
import app.theme.boundedClickableLocking
import app.ui.codefield.Battery
import payment.enums.ImageSource
import payment.enums.RenderQuality

@Composable
fun TransportItem(
    modifier: Modifier = Modifier,
    id: String,
    title: String,
    qrCode: String,
    imageSource: ImageSource? = null,
    subtitle: String?,
    onClick: (String, String?) -> Unit,
    quality: RenderQuality?
) {
    Row (
        modifier = modifier
            .fillMaxWidth()
            .boundedClickableLocking { onClick.invoke(id, subtitle) }
            .padding(start = 20.dp, top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column (
            modifier = Modifier
        ) {
            // The when covers every ImageSource case plus null. With null, the column holds only
            // the spacer, so the text still starts 16dp after the start padding.
            when (imageSource) {
                is ImageSource.Local -> {
                    // Clipping before background means the placeholder color fills only the
                    // rounded shape. Both branches use the same 56dp size, so rows line up
                    // whichever source is used.
                    Image(
                        painter = painterResource(imageSource.imageResId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(56.dp)
                            .clip(AppTheme.shapes.corners.medium)
                            .background(AppTheme.colors.surface.placeholder)
                    )
                }

                is ImageSource.Remote -> {
                    // The background color sits behind whatever NetworkImage draws, and the
                    // placeholder drawable is passed in for it to use.
                    NetworkImage(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(AppTheme.shapes.corners.medium)
                            .background(AppTheme.colors.surface.placeholder),
                        url = imageSource.imageUrl,
                        placeholder = painterResource(R.drawable.ic_transport_placeholder),
                    )
                }

                null -> {}
            }
            // This 16dp spacer mirrors the one under the text column, so both columns end the same
            // distance above the row's bottom.
            Spacer(modifier = Modifier.height(16.dp))
        }

        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Box stacks the text column and the indicator. CenterEnd pins the indicator to
                // the right edge.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Column (
                        modifier = Modifier
                            .padding(end = 80.dp)
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = title,
                            style = title4Style(colorResource(R.color.text_primary))
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_qr_code),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(colorResource(R.color.text_primary))
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = qrCode,
                                style = bodyStyle()
                            )
                        }
                    }

                    // The indicator is drawn only when quality is non-null. The 80dp text padding
                    // stays either way.
                    if (quality != null) {
                        Battery.battery(
                            batteryState = quality
                        )
                    }

                }

            }
            Spacer(modifier = Modifier.height(16.dp))
            // A filled 1dp spacer serves as the divider. It lives in the text column, so it starts
            // after the image and does not run beneath it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.divider))
            )
        }
    }

}
