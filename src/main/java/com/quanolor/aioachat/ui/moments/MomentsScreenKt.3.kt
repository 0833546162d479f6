package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentImageDto
import com.quanolor.aioachat.design.DSMoments
import com.quanolor.aioachat.ui.chat.LocalImageCache
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits before the first, second and third automatic retry, indexed by autoRetries.
 */
private val MOMENT_IMAGE_RETRY_DELAYS_MS = longArrayOf(2_000L, 5_000L, 15_000L)

@Composable
private fun MomentImageTile(
    dto: MomentImageDto,
    model: MomentsViewModel,
    single: Boolean,
    onClick: (String) -> Unit,
) {
    // Keyed on blobId so a different image starts with fresh retry counters.
    var retry by remember(dto.blobId) { mutableIntStateOf(0) }
    var autoRetries by remember(dto.blobId) { mutableIntStateOf(0) }
    var path by remember(dto.blobId) { mutableStateOf<String?>(null) }
    var failed by remember(dto.blobId) { mutableStateOf(false) }

    // Automatically retries a failed load after the next back-off delay.
    LaunchedEffect(failed, dto.blobId) {
        // Stops after three automatic attempts; after that only a tap retries, and taps never
        // reset the count.
        if (!failed || autoRetries >= MOMENT_IMAGE_RETRY_DELAYS_MS.size) return@LaunchedEffect
        delay(MOMENT_IMAGE_RETRY_DELAYS_MS[autoRetries])
        autoRetries += 1
        retry += 1
    }

    val bmp by produceState<ImageBitmap?>(null, dto, retry) {
        // Clearing failed at the start of each attempt changes the effect's key, so a later
        // failure starts a fresh back-off wait.
        failed = false
        try {
            val local = withContext(Dispatchers.IO) {
                // A stale cache path whose file is gone falls through to loading by blobId.
                dto.cachePath?.takeIf { File(it).exists() }
            }
            val resolved = local ?: model.loadVisibleImage(dto.blobId)
            path = resolved
            // Decode larger for a single image than for a grid cell.
            value = LocalImageCache.load(resolved, if (single) 900 else 300)
            // A null decode counts as a failure, so the tile offers a retry instead of spinning
            // forever.
            failed = value == null
        } catch (e: CancellationException) {
            // Rethrown so a load cancelled by a dto or retry change is not shown as a failure.
            throw e
        } catch (e: Exception) {
            failed = true
        }
    }

    // Uses the dto's stored size until the bitmap decodes, so a single tile keeps its size while
    // loading.
    val w = bmp?.width ?: dto.width
    val h = bmp?.height ?: dto.height
    val momentImages = DSMoments
    val dimensions = momentImageDimensions(
        w,
        h,
        momentImages.singleImageMax,
        momentImages.singleImageTallMax
    )
    val sizeModifier = if (single) {
        Modifier.size(dimensions.first.dp, dimensions.second.dp)
    } else {
        Modifier.size(momentImages.gridCell)
    }
    Box(
        modifier = sizeModifier
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(enabled = bmp != null || failed) {
                if (failed) retry++ else path?.let(onClick)
            },
        contentAlignment = Alignment.Center
    ) {
        if (bmp != null) {
            Image(
                bitmap = bmp!!,
                contentDescription = stringResource(R.string.moments_image_preview),
                modifier = Modifier.fillMaxSize(),
                contentScale = if (single) ContentScale.Fit else ContentScale.Crop
            )
        } else if (failed) {
            Text(
                stringResource(R.string.s_click_to_retry_33c08d79),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp
            )
        }
    }
}
