package com.quanolor.aioachat.ui.linking

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage

/**
 * The QR scanner: with the camera permission, a camera preview that decodes only QR codes, under a scan frame with a
 * moving line; without it, a hint with a button to ask for the permission and a link to the app's settings. A top bar
 * closes it, and "Choose from photos" reads a QR code from a picked image. Both paths hand the text to [onResult];
 * the camera delivers only its first result.
 */
@Composable
fun QrScannerView(onResult: (String) -> Unit, onClose: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val colors = AioaTheme.colors
    fun granted() = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    // Read once on first composition; afterwards only the launchers' callbacks update it.
    var cameraGranted by remember { mutableStateOf(granted()) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { cameraGranted = it }
    // On return from settings the permission is read again: the user may have granted or revoked it there.
    val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        cameraGranted = granted()
    }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { decodeQrFromUri(context, it) }?.let(onResult)
    }
    var delivered by remember { mutableStateOf(false) }
    // Runs from 0 to 1 over 2200 ms without end; it places the scan line.
    val lineProgress by rememberInfiniteTransition("scan line")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(2200, easing = LinearEasing)), label = "scan line")

    Box(modifier.fillMaxSize().background(Color.Black)) {
        if (cameraGranted) {
            val barcodeView = remember(context) {
                BarcodeView(context).apply { decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)) }
            }
            AndroidView({ barcodeView }, Modifier.fillMaxSize())
            val lifecycleOwner = LocalLifecycleOwner.current
            DisposableEffect(barcodeView, onResult, lifecycleOwner) {
                barcodeView.decodeContinuous(
                    BarcodeCallback { result ->
                        if (!delivered) {
                            delivered = true
                            onResult(result.text)
                        }
                    },
                )
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> barcodeView.resume()
                        Lifecycle.Event.ON_PAUSE -> barcodeView.pause()
                        else -> Unit
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    barcodeView.pause()
                }
            }
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Canvas(Modifier.size(260.dp)) {
                    val corner = 48f
                    val stroke = 6f
                    val w = size.width
                    for ((x, y) in listOf(0f to 0f, w to 0f, 0f to w, w to w)) {
                        val dx = if (x == 0f) corner else -corner
                        val dy = if (y == 0f) corner else -corner
                        drawLine(colors.brandGreen, Offset(x, y), Offset(x + dx, y), stroke)
                        drawLine(colors.brandGreen, Offset(x, y), Offset(x, y + dy), stroke)
                    }
                    val lineY = corner + (w - 2 * corner) * lineProgress
                    drawLine(colors.brandGreen, Offset(corner, lineY), Offset(w - corner, lineY), stroke / 2)
                }
                Text(stringResource(R.string.link_scan_prompt), Modifier.padding(top = 24.dp), color = Color.White)
            }
        } else {
            Column(
                Modifier.align(Alignment.Center).padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppIconImage(AppIcon.Camera, 28.dp, colors.brandGreen)
                Text(stringResource(R.string.link_camera_unavailable), color = Color.White, fontSize = 18.sp)
                Text(stringResource(R.string.link_camera_paste_hint), color = Color.White, textAlign = TextAlign.Center)
                Button({ cameraLauncher.launch(Manifest.permission.CAMERA) }) { Text(stringResource(R.string.link_camera_enable)) }
                Text(
                    stringResource(R.string.link_camera_settings),
                    Modifier.clickable {
                        settingsLauncher.launch(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)),
                        )
                    },
                    color = colors.brandGreen,
                )
            }
        }
        Row(
            Modifier.fillMaxWidth().statusBarsPadding().height(56.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(44.dp).clickable(onClick = onClose), contentAlignment = Alignment.Center) {
                AppIconImage(AppIcon.Close, 24.dp, Color.White, contentDescription = stringResource(R.string.link_cancel))
            }
            Text(stringResource(R.string.link_scan_title), color = Color.White, fontSize = 18.sp)
        }
        Column(
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.link_scan_bottom_hint), color = Color.White, textAlign = TextAlign.Center)
            Text(
                stringResource(R.string.link_choose_gallery),
                Modifier.clickable { galleryLauncher.launch("image/*") }.padding(12.dp),
                color = colors.brandGreen,
            )
        }
    }
}
