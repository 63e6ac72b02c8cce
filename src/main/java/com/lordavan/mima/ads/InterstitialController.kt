/*
 * Keeps at most one loaded interstitial in process-wide state that both methods share. preload
 * starts a load unless one is pending or an ad is held, and the callback stores the ad or simply
 * clears the flag. showIfReady takes the ad out of the slot before showing it. However the ad
 * ends, it runs onDone and then preload, so the slot refills for the next game.
 */
package com.lordavan.mima.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

// Google's published test unit id for interstitials.
private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"

/**
 * Keeps one interstitial loaded, to be shown between player 2's finish and the reveal.
 */
object InterstitialController {
    private var ad: InterstitialAd? = null
    /**
     * True from the load call until either callback answers, so two loads never overlap.
     */
    private var loading = false

    // Starts one load; none while another is loading or an ad is already loaded.
    fun preload(activity: Activity) {
        if (loading || ad != null) return
        loading = true
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    ad = interstitialAd
                    loading = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // ad stays null, so the next preload, such as the one after showIfReady, tries
                    // again.
                    loading = false
                }
            })
    }

    // onDone is the only way on: it runs once the ad is dismissed or fails to show, or at once
    // when no ad is loaded. Either way the next ad is preloaded.
    fun showIfReady(activity: Activity, onDone: () -> Unit) {
        val shown = ad
        if (shown == null) {
            onDone()
            preload(activity)
            return
        }
        // Cleared before show, so a call made while the ad is on screen finds none and runs onDone
        // at once instead of showing the same ad twice.
        ad = null
        shown.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onDone()
                preload(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                onDone()
                preload(activity)
            }
        }
        shown.show(activity)
    }
}
