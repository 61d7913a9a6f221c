/*
 * Holds compile-time string constants: six ad and app identifiers and one JSON object literal of
 * settings, with no code here that reads or parses them.
 */
package com.qualalor.wordgame;

/**
 * ConstantConf is built by concatenating literals into one JSON object. Every value is a quoted
 * string, numbers and booleans included (config048 is "true", config042 is "0.5"), so whoever
 * parses it must convert the types itself. Adding a pair means keeping a comma between pairs and
 * none after the last one, or the text is no longer valid JSON.
 */
public class AdConsf {
    /**
     * As static final String fields initialised by literals, these are compile-time constants that
     * javac inlines into every class reading them. Changing one therefore requires recompiling
     * those callers, not just this class.
     */
    public static final String BANNERAD = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIALAD = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String REWARDVIDEOAD = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public static final String AMAZONAPPID = "YOUR_AMAZON_APP_ID";
    public static final String AMAZONBANNERID = "YOUR_AMAZON_BANNER_ID";
    public static final String AMAZONINTERID = "YOUR_AMAZON_INTERSTITIAL_ID";

    /**
     * Several values pack lists: ';' separates numbers and '|' separates groups.
     * passStageReward_levelConfig splits into three groups of four, "12;32;5;2", "35;62;3;2" and
     * "67;9999;4;3", while boardSecretStageConfig gives "6;10" and "0". The two wheel weight lists
     * each hold six entries summing to 100 (27+18+6+7+3+39 and 40+20+4+28+8+0), and dailybonus
     * holds seven rising numbers from 25 to 90.
     */
    public static final String ConstantConf =  "{" +
                "\"config042\":\"0.5\"," +
                "\"loadVideoMaxTime\":\"30\"," +
                "\"shopUrl\":\"\"," +
                "\"discardNative\":\"1800\"," +
                "\"config050\":\"https://docs.example/terms/\"," +
                "\"interstitialNPV\":\"-1\"," +
                "\"config051\":\"https://docs.example/privacy/\"," +
                "\"config060\":\"0\"," +
                "\"config001\":\"1\"," +
                "\"config005\":\"3\"," +
                "\"nativeTemplateId\":\"1\"," +
                "\"discardInterstitial\":\"1800\"," +
                "\"discardRewardVideo\":\"1800\"," +
                "\"aolBannerRefreshTime\":\"30\"," +
                "\"config048\":\"true\"," +
                "\"delayToNextCache\":\"60\"," +
                "\"loadTimeCD\":\"10\"," +
                "\"adLoadWaitingTime\":\"5\"," +
                "\"interstitialTimeCD\":\"80\"," +
                "\"config002\":\"3\"," +
                "\"config003\":\"3\"," +
                "\"tryCacheTimes\":\"0\"," +
                "\"videoLoadWaitingTime\":\"10\"," +
                "\"InterstitialCoverTime\":\"1.5\"," +
                "\"config043\":\"0\"," +
                "\"discardMenu\":\"1800\"," +
                "\"discardVideo\":\"1800\"," +
                "\"discardBanner\":\"1800\"," +
                "\"config004\":\"3\"," +
                "\"config040\":\"false\"," +
                "\"bannerTimeCD\":\"30\"," +
                "\"config061\":\"0\"," +
                "\"config052\":\"\"," +
                "\"delayToChangeText\":\"5\"," +
                "\"nativeRefreshInterval\":\"1\"," +
                "\"interstitialCD\":\"0\"," +
                "\"config041\":\"\"," +
                "\"nativeMenuTimeCD\":\"180\"," +
                "\"nativeAdsCloseTime\":\"3\"," +
                "\"bannerRefreshTime\":\"20\"," +
                "\"config068\":\"43200\"," +
                "\"weightGroup\":\"condition249_biblenew_native_default\"," +
                "\"videoTipsShuffleCount\":\"3\"," +
                "\"wheel_switch\":\"1\"," +
                "\"wheel_rewardweight\":\"27;18;6;7;3;39\"," +
                "\"wheel_rewardweightnovideo\":\"40;20;4;28;8;0\"," +
                "\"passStageReward_levelConfig\":\"12;32;5;2|35;62;3;2|67;9999;4;3\"," +
                "\"passStageReward_chapterVideoMul\":\"4\"," +
                "\"popupsAfterShop\":\"2\"," +
                "\"secretStageConfig\":\"1;15;20;0;20;10;2;6;15;2\"," +
                "\"passStageReward_switch\":\"1\"," +
                "\"rateinterval\":\"9999\"," +
                "\"videoTipsDrawErrorCount\":\"9\"," +
                "\"FreeClueCD\":\"120\"," +
                "\"discountappear\":\"10\"," +
                "\"hintparameter\":\"9999;30;200;60\"," +
                "\"popMaxRewardNum\":\"100\"," +
                "\"boardSecretStageConfig\":\"6;10|0\"," +
                "\"coinX\":\"1000\"," +
                "\"passStageReward_stageVideoNum\":\"50\"," +
                "\"ExtraReward_Pop\":\"1\"," +
                "\"videoadreward\":\"0.8;1\"," +
                "\"wheel_config\":\"5;3;7;10;1600;10;15\"," +
                "\"enterForegroundInterstitial\":\"0\"," +
                "\"foregroundAdCD\":\"99999\"," +
                "\"videoadCD\":\"0\"," +
                "\"openNativeBannerAddition\":\"1\"," +
                "\"siglePopCd\":\"360\"," +
                "\"pushAppear\":\"1\"," +
                "\"interstitialadsappear\":\"20\"," +
                "\"extrawordrewardrate\":\"1.2\"," +
                "\"siglePopMax\":\"3\"," +
                "\"dailybonusappear\":\"11\"," +
                "\"extrahint\":\"150\"," +
                "\"sigleLevel\":\"22\"," +
                "\"askfriendappeartimes\":\"10\"," +
                "\"notifyQueue\":\"1;0\"," +
                "\"dailyrewardcount\":\"100\"," +
                "\"pushTime\":\"12;30;00;24\"," +
                "\"popfacebook\":\"20\"," +
                "\"dailybonus\":\"25;35;45;55;65;75;90\"," +
                "\"rateappear\":\"50\"," +
                "\"adsappear\":\"20\"" +
           "}";
}
