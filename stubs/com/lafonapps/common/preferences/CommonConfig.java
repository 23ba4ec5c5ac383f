/*
 * Stand-in for the ad library's settings (see com.lafonapps.common.Common): the fields that the app
 * sets, held and never sent anywhere.
 */
package com.lafonapps.common.preferences;

public class CommonConfig {

    public static final CommonConfig sharedCommonConfig = new CommonConfig();

    public String appID4Admob;
    public String bannerAdUnitID4Admob;
    public String nativeAdUnitID4Admob;
    public String nativeAdUnitID132H4Admob;
    public String nativeAdUnitID250H4Admob;
    public String splashAdUnitID4Admob;
    public String interstitialAdUnitID4Admob;

    public String appID4XiaoMi;
    public String bannerAdUnitID4XiaoMi;
    public String splashAdUnitID4XiaoMi;
    public String interstitialAdUnitID4XiaoMi;

    public int numberOfTimesToPresentInterstitial;

    public String[] testDevices;

    public boolean shouldShowAdButton;
    public boolean shouldShowBannerView;
    public boolean shouldShowSplashAd;

    public String UmengAppKey;
}
