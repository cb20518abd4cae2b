/*
 * Renders the menu's profile card: a clickable rounded card whose left column shows the profile
 * title, with optional title and verified badges, above the phone number, and whose right side
 * shows optional frozen and subscription icons followed by the avatar. ProfileItem holds no state;
 * every flag and value comes from its parameters, and a tap anywhere on the card goes to
 * onProfileClick. The private AvatarWithRating stacks the round avatar and, when rating is
 * available, a rating badge over its top-right corner.
 */
package menu.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import app.util3.FeatureCheck
import resources.R
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme
import ui.compose.NetworkImage
import uikit.theme.withTestId

/**
 * Карточка профиля пользователя в меню.
 *
 * @param phone номер телефона
 * @param avatarUrl URL аватара
 * @param subscriptionType тип подписки
 * @param isFrozen заморожен ли аккаунт
 * @param isVerified пользователь верифицирован
 * @param isCardSelected выбрана ли карта
 * @param isRatingAvailable доступен ли рейтинг
 * @param onProfileClick обработчик нажатия
 */
@Composable
fun ProfileItem(
    modifier: Modifier = Modifier,
    phone: String?,
    avatarUrl: String?,
    subscriptionType: SubscriptionType?,
    isFrozen: Boolean,
    isVerified: Boolean,
    isCardSelected: Boolean,
    isRatingAvailable: Boolean,
    onProfileClick: () -> Unit,
) {
    val defaultSubscriptionIcon = R.drawable.ic_subscription
    // Each case yields the same default icon, whether the type is PLUS, any other type or null, so
    // the picture does not vary by type; whether it is drawn at all is decided further down.
    val subscriptionTypeIcon = when (subscriptionType) {
        SubscriptionType.PLUS -> defaultSubscriptionIcon
        else -> defaultSubscriptionIcon
    }

    // Padding comes before clip and boundedClickable, so the top xxs gap and the 6dp side gaps lie
    // outside the rounded card; the clip precedes the click modifier, so anything that modifier
    // draws stays inside the rounded corners. Zero elevation keeps the card flat, with no shadow.
    Card(
        modifier = modifier
            .padding(top = AppTheme.dimensions.gapsSizes.xxs)
            .padding(horizontal = 6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimensions.radiusSizes.m))
            .boundedClickable(onClick = onProfileClick),
        backgroundColor = colorResource(R.color.profile_card_background),
        elevation = 0.dp,
    ) {
        // SpaceBetween pushes the text column to the start and the icon and avatar row to the end,
        // leaving any free width between them.
        Row(
            modifier = Modifier.padding(AppTheme.dimensions.gapsSizes.m),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                horizontalAlignment = Alignment.Start,
            ) {
                // Badges follow the title in a fixed order, title badge then verified mark, each
                // after its own xs spacer, so either one can appear alone or both together.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.my_profile),
                        color = AppTheme.colors.typography.primary,
                        style = MaterialTheme.typography.subtitle1,
                    )
                    // The title badge needs both a selected card and the refactor flag (no file holds
                    // it: the brand's service flag stands for it); with the flag off, no badge.
                    if (isCardSelected && FeatureCheck.isServiceAvailable()) {
                        Spacer(modifier = Modifier.width(AppTheme.dimensions.sizes.xs))
                        Image(
                            modifier = Modifier.size(18.dp),
                            painter = painterResource(R.drawable.ic_title_badge),
                            contentDescription = null,
                        )
                    }
                    if (isVerified) {
                        Spacer(
                            modifier = Modifier
                                .width(AppTheme.dimensions.sizes.xs),
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_verified),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .withTestId("MenuProfileVerifiedIcon"),
                        )
                    }
                }
                // A null phone renders as empty text, but the Text still takes up a line and keeps
                // its vertical padding, so the column height does not collapse.
                Text(
                    modifier = Modifier
                        .padding(vertical = AppTheme.dimensions.gapsSizes.s)
                        .withTestId("MenuProfilePhone"),
                    text = phone.orEmpty(),
                    color = AppTheme.colors.typography.secondary,
                    style = MaterialTheme.typography.body1,
                )
            }

            // Trailing items appear left to right as frozen icon, subscription icon, avatar; an
            // absent item leaves no gap.
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (isFrozen) {
                    Image(
                        modifier = Modifier
                            .withTestId("MenuProfileFrozenIcon")
                            .padding(end = AppTheme.dimensions.gapsSizes.xs),
                        painter = painterResource(R.drawable.ic_frozen),
                        contentDescription = "",
                    )
                }
                // The subscription icon shows only for a non-null type other than the one excluded
                // here. PLUS draws the icon and an s spacer, while null or the excluded type drops
                // both, leaving the avatar right after the frozen icon or alone.
                if (subscriptionType != null && subscriptionType != SubscriptionType.MTS_PRIME) {
                    Image(
                        modifier = Modifier.withTestId("MenuProfileSubIcon"),
                        painter = painterResource(subscriptionTypeIcon),
                        contentDescription = "",
                    )
                    Spacer(
                        modifier = Modifier.width(AppTheme.dimensions.sizes.s),
                    )
                }
                // The avatar is always shown, also when avatarUrl is null; NetworkImage then falls
                // back to the placeholder (also its error image).
                AvatarWithRating(avatarUrl, isRatingAvailable)
            }
        }
    }
}

/**
 * Stacks the avatar and an optional rating badge in a Box. The badge is aligned to the top-end
 * corner, then shifted xs to the right and 8dp up, so it overhangs the avatar's edge; this works
 * because Box does not clip its children.
 */
@Composable
private fun AvatarWithRating(
    avatarUrl: String?,
    isRatingAvailable: Boolean,
) {
    Box(
        modifier = Modifier,
    ) {
        // Crop fills the xl square before the circle clip, so a non-square photo is cut to fit
        // rather than letterboxed inside the circle.
        NetworkImage(
            modifier = Modifier
                .size(AppTheme.dimensions.sizes.xl)
                .clip(CircleShape)
                .withTestId("MenuProfileAvatar"),
            url = avatarUrl,
            placeholder = painterResource(R.drawable.ic_avatar_placeholder),
            contentScale = ContentScale.Crop,
        )
        if (isRatingAvailable) {
            UserRatingBadge(
                modifier = Modifier
                    .offset(x = AppTheme.dimensions.sizes.xs, y = (-8).dp)
                    .align(Alignment.TopEnd),
            )
        }
    }
}
