package com.lordavan.mima

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lordavan.mima.ads.InterstitialController
import com.google.android.gms.ads.MobileAds

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the Mobile Ads SDK; failures are ignored.
        try { MobileAds.initialize(this) } catch (_: Exception) {}
        // Preload an interstitial ad.
        InterstitialController.preload(this)
        // Content is set last, after ads setup starts; an SDK initialization failure never stops
        // the UI from loading.
        setContent { MimaApp() }
    }
}
