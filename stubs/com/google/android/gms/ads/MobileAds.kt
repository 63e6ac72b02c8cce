// Stand-in for Google's Mobile Ads SDK, which no registry here serves: only the members that Mima
// calls. It shows no ads and reaches no network.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    /**
     * Does nothing, where the real SDK starts its initialization in the background.
     */
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor(val height: Int) {
    companion object {
        // A banner is 320 × 50.
        @JvmField val BANNER = AdSize(50)
    }
}

// A view that stays blank: loadAd shows nothing.
class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
    var adUnitId: String = ""

    fun loadAd(request: AdRequest) {}
}

open class AdError

class LoadAdError : AdError()

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
