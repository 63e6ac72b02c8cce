/*
 * Puts a banner ad into Compose by wrapping an AdView in AndroidView. The factory sets the size
 * and unit id and requests an ad, and the modifier reserves the full width at the banner's height.
 */
package com.lordavan.mima.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

// Google's published test unit id for banners.
private const val BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"

/**
 * A banner ad, full width and as tall as a banner, loaded once when it enters composition.
 */
@Composable
fun AdBanner(modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                adSize = AdSize.BANNER
                adUnitId = BANNER_AD_UNIT_ID
                // The factory runs only when the view is created, so recomposition sends no new
                // request.
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = modifier.fillMaxWidth().height(AdSize.BANNER.height.dp),
    )
}
