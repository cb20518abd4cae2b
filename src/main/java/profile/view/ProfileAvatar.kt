package profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.R
import ui.compose.NetworkImage

/**
 * The user's round photo at the top of the profile; a null url shows the placeholder. A click
 * opens the avatar editing.
 */
@Composable
fun ProfileAvatar(
    modifier: Modifier = Modifier,
    url: String?,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(110.dp)
            .clip(CircleShape)
            .background(colorResource(R.color.placeholder), CircleShape)
            .clickable(onClick = onClick),
    ) {
        NetworkImage(modifier = Modifier.size(110.dp), url = url, contentScale = ContentScale.Crop)
    }
}
