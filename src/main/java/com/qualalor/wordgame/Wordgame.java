/*
 * Connects a Cocos2d-x game to Android ads, billing, analytics, sharing and push state. Static
 * methods give the scripts access to these services, and results go back to Lua by queueing calls
 * on the GL thread with function ids the scripts registered earlier. onCreate sets the shared
 * static state that these methods rely on, including instance, the content layout and the
 * clipboard manager; initAd sets mContext. Two seconds after the ad SDK reports it is initialized,
 * a handler message loads the three ad kinds. Billing results reach the listener field, which
 * wraps each result in JSON with a "main" key and forwards it through onPayCallBackInfo.
 */
package com.qualalor.wordgame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adControler.AdControler;
import com.adControler.listener.DDBannerAdViewListener;
import com.adControler.listener.DDInterstitialAdListener;
import com.adControler.listener.DDRewardVideoAdListener;
import com.adControler.listener.SdkInitializationListener;
import com.adControler.model.DDAd;
import com.adControler.model.DDError;
import com.adControler.view.DDBannerAd;
import com.adControler.view.DDInterstitialAd;
import com.adControler.view.DDRewardVideoAd;
import com.applovin.mediation.MaxReward;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.appevents.AppEventsLogger;
import com.framework.pay.GooglePay;
import com.framework.pay.OnPayListener;
import com.framework.pay.Product;
import com.plugin.analytics.AnalyticsControl;
import com.calbetor.lib.base.HookInspect;
import com.calbetor.lib.base.OnCallBackListener;
import com.calbetor.lib.base.Tools;
import com.calbetor.lib.firebase.FirebaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.statistics.StatisticsInterface;

/**
 * Only one running activity is expected: onCreate overwrites the static instance, and the static
 * bridge methods act on whichever activity set it last.
 */
public class Wordgame extends Cocos2dxActivity {
    /**
     * A value of -1 means no Lua function is registered. The callbacks that read rewardedAdLuaId,
     * nativeCallLuaId and payListenerLuaId return early while the id is below zero.
     */
    public int configConstantLuaId = -1;
    public int rewardedAdLuaId = -1;
    public int nativeCallLuaId = -1;
    public int payListenerLuaId = -1;
    public int spareCounter = 0;
    /**
     * Drives the near-invisible blinking icon added in onCreate. onDestroy cancels it and sets it
     * to null, so nothing may schedule on it after that.
     */
    public Timer mTimer = new Timer();

    /**
     * Set by initAd. bannerAdLoad, interstitialAdLoad, rewardVideoAdLoad and the banner show and
     * hide methods all use it, so initAd must run before any of them.
     */
    public static Activity mContext = null;
    /**
     * Assigned at the top of onCreate. Most static methods below dereference it and throw if they
     * run before that.
     */
    public static Wordgame instance;
    public boolean paused = true;
    public int mCurrentColor = Color.BLACK;
    /**
     * Toggles between 0.004 and 0.0 every 100 ms, driven by the timer task in onCreate.
     */
    public float blinkAlpha = 0.004f;

    /**
     * Computed once in onCreate by detectNotch. It only decides whether watchNotchHeight updates
     * safeAreaInset; without a notch the inset stays 0.
     */
    public boolean hasNotch = false;
    public int safeAreaInset = 0;
    public long mStartTime = 0;

    /**
     * Full-screen container created in onCreate before initAd, so the handler normally finds it
     * non-null when it loads the banner.
     */
    public RelativeLayout layout;
    /**
     * Holds the last non-empty local price list passed to listener.d. It stays empty until one
     * arrives.
     */
    public static String moneyLocalData = "";
    /**
     * A value of "0" means no pending local notification tag. It is set from the launching or new
     * intent, and cleared again by removeLocalPushTag.
     */
    public static String localPushTag = "0";

    /**
     * Impression revenue in USD that has not yet been reported. Only sendEvent touches it, under a
     * lock on Wordgame.class.
     */
    public static double mRevenue = 0.0;
    /**
     * Only ever set to true, by the banner's onAdLoaded callback. It reports that a banner loaded
     * at least once.
     */
    public static boolean bannerReady = false;
    public static DDBannerAd bottomBannerAd;
    public static DDRewardVideoAd rewardVideoAd;
    public static DDInterstitialAd interstitialAd;
    /**
     * Assigned in onCreate; setClipText dereferences it and fails if it runs before then.
     */
    public static ClipboardManager cm;
    public File shareImageFile;
    /**
     * Built at the end of onCreate from the app label. It is a path relative to the external
     * storage root, with a leading slash.
     */
    public String sharePath = "";
    /**
     * Requested with request code 123, which onRequestPermissionsResult matches to resume a
     * pending share.
     */
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Carries the share arguments across the asynchronous permission request, so shareFriend can
     * read them after the user answers.
     */
    public Map<String, String> shareParams = new HashMap<>();

    /**
     * The product list and group from the last getShopMoneyLocal call, kept so that listener.d can
     * repeat the same request when it retries.
     */
    public static ArrayList shopProducts = null;
    public static String groupIndex = "";

    // 获取服务器数据失败时最多重试 serverDataRetryCount 次，每次间隔 3s
    public static int serverDataRetryCount = 3;
    /**
     * Once set to null (by a success or when retries run out), an empty result in listener.k still
     * takes one from the count but schedules nothing.
     */
    public static Timer serverDataTimer = new Timer();
    // 获取本地价格失败时最多重试 productRetryCount 次，每次间隔 3s
    public static int productRetryCount = 3;
    /**
     * Set to null once a non-empty price list arrives; after that, an empty list in listener.d
     * schedules no retry.
     */
    public static Timer productTimer = new Timer();

    static {
        // Loads the native game library when the class is first initialised, before onCreate or
        // any native call can run.
        System.loadLibrary("game");
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // The base dispatch runs first, so any callback posted with the message still runs
            // before the ads load.
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (Wordgame.this.layout != null) {
                    bannerAdLoad(Wordgame.this.layout);
                }
                interstitialAdLoad();
                rewardVideoAdLoad();
            }
        }
    };

    /**
     * 初始化广告SDK
     * @param context 传入上下文
     * @param listener 初始化监听
     */
    public static void initAd(Activity context, SdkInitializationListener listener) {
        // Stored before the SDK starts so the ad loaders and the banner visibility runnables have
        // an activity to use.
        mContext = context;
        com.calbetor.lib.base.Log.setDebug(false);
        AdControler.init(context, listener);
    }

    public static void addTestDevice(String adId) {
    }

    /**
     * Creates a new banner on each call and replaces the static one. Its listener forwards
     * impression revenue to sendEvent and sets bannerReady on load. With a null layout, the banner
     * is built with its listener but never loaded or shown.
     */
    public static void bannerAdLoad(RelativeLayout layout) {
        bottomBannerAd = new DDBannerAd("YOUR_BANNER_AD_UNIT_ID", mContext);
        bottomBannerAd.setBannerAdViewListener(new DDBannerAdViewListener() {
            @Override
            public void onAdDisplayed(DDAd ad) {
                sendEvent(ad);
                Log.i("AdLog", "onAdDisplayed");
            }

            @Override
            public void onAdHidden(DDAd ad) {
                Log.i("AdLog", "onAdHidden");
            }

            @Override
            public void onAdClicked(DDAd ad) {

            }

            @Override
            public void onAdLoadFailed(String unitId, DDError error) {
                Log.e("AdLog", error.getAdLoadFailureInfo() + "====" + error.getMessage() + "=====" + error.getCode() + "====" + error.getWaterfall());
            }

            @Override
            public void onAdDisplayFailed(DDAd ad, DDError error) {
                Log.e("AdLog", error.getAdLoadFailureInfo() + "====" + error.getMessage() + "=====" + error.getCode() + "====" + error.getWaterfall());
            }

            @Override
            public void onAdExpanded(DDAd ad) {

            }

            @Override
            public void onAdCollapsed(DDAd ad) {

            }

            @Override
            public void onAdLoaded(DDAd ad) {
                Log.i("AdLog", "bannerAdLoad");
                bannerReady = true;
            }
        });
        if (layout != null) {
            // The banner is loaded and shown, then hidden right away on the UI thread with auto
            // refresh stopped. It stays hidden until showBottomADBannar makes it visible.
            bottomBannerAd.loadAd(layout, null);// layout 是广告加载进的容器
            bottomBannerAd.showAd();
            hiddenBottomADBannar();
        }
    }

    /**
     * Replaces the static interstitial and starts loading it. The listener calls loadAd again
     * after the ad is hidden, fails to load, or fails to display, so the one instance keeps trying
     * to have an ad ready. Load failures are retried at once, with no delay.
     */
    public static void interstitialAdLoad() {
        interstitialAd = new DDInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", mContext);
        interstitialAd.setInterstitialListener(new DDInterstitialAdListener() {
            @Override
            public void onAdDisplayed(DDAd ad) {
                sendEvent(ad);
            }

            @Override
            public void onAdHidden(DDAd ad) {
                Log.i("AdLog", "onAdHidden+rewardVideoAdLoad");
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(DDAd ad) {

            }

            @Override
            public void onAdLoadFailed(String unitId, DDError error) {
                Log.e("AdLog",
                        error.getAdLoadFailureInfo() + "====" + error.getMessage() + "=====" + error.getCode() + "====" + error.getWaterfall());
                interstitialAd.loadAd();

            }

            @Override
            public void onAdDisplayFailed(DDAd ad, DDError error) {
                interstitialAd.loadAd();

            }

            @Override
            public void onAdLoaded(DDAd ad) {
                Log.i("AdLog", "onAdLoaded");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Builds and loads the rewarded ad in the same way as the interstitial, reloading after a
     * hide, a load failure or a display failure. The reward reaches Lua from
     * onRewardedVideoCompleted, not from onUserRewarded.
     */
    public static void rewardVideoAdLoad() {

        rewardVideoAd = new DDRewardVideoAd("YOUR_REWARDED_AD_UNIT_ID", mContext);
        rewardVideoAd.setRewardVideoAdListener(new DDRewardVideoAdListener() {
            @Override
            public void onAdDisplayed(DDAd ad) {
                sendEvent(ad);
            }

            @Override
            public void onAdHidden(DDAd ad) {
                Log.i("AdLog", "onAdHidden+rewardVideoAdLoad");
                rewardVideoAd.loadAd();
            }

            @Override
            public void onAdClicked(DDAd ad) {

            }

            @Override
            public void onAdLoadFailed(String unitId, DDError error) {
                Log.e("AdLog",
                        error.getAdLoadFailureInfo() + "====" + error.getMessage() + "=====" + error.getCode() + "====" + error.getWaterfall());
                rewardVideoAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(DDAd ad, DDError error) {
                rewardVideoAd.loadAd();
            }

            @Override
            public void onAdLoaded(DDAd ad) {
                Log.i("AdLog", "rewardVideoAdLoad");
            }

            @Override
            public void onRewardedVideoStarted(DDAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(DDAd ad) {
                // With no Lua listener registered, a completed video is dropped without any reward
                // callback.
                if (instance.rewardedAdLuaId < 0) {
                    return;
                }

                // Lua runs on the GL thread, so the call is queued there and not made from the
                // SDK's callback thread. The argument is an empty string.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(instance.rewardedAdLuaId,"");
                    }
                });
            }

            @Override
            public void onUserRewarded(DDAd ad, MaxReward reward) {

            }
        });
        rewardVideoAd.loadAd();
    }

    public static void showNativeInterstitial() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Does nothing when no interstitial is loaded. Callers can check isInterstitialReady first to
     * know whether anything will show.
     */
    public static void showInterstitialAD() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    public static boolean isBannerReady() {
        return bannerReady;
    }

    /**
     * Posted to the UI thread because view visibility may only change there and scripts call this
     * from other threads. Stopping auto refresh keeps the hidden banner from loading new ads.
     */
    public static void hiddenBottomADBannar() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bottomBannerAd != null) {
                    bottomBannerAd.getAdView().setVisibility(View.GONE);
                    bottomBannerAd.getAdView().stopAutoRefresh();
                }
            }
        });
    }

    public static void showBottomADBannar(String name) {
        // Mirrors hiddenBottomADBannar: it makes the banner visible and restarts its auto refresh,
        // and does nothing before bannerAdLoad has created the banner.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bottomBannerAd != null) {
                    bottomBannerAd.getAdView().setVisibility(View.VISIBLE);
                    bottomBannerAd.getAdView().startAutoRefresh();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        // interstitialAd is null until interstitialAdLoad has run, and then nothing is ready.
        return interstitialAd != null && interstitialAd.isReady();
    }

    public static void hiddenAllAds() {

    }

    public static boolean isRewardVideoReady() {
        // rewardVideoAd is null until rewardVideoAdLoad has run, and then nothing is ready.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    public static void showRewardVideo() {
        // Shows only a loaded ad. Otherwise nothing happens and no Lua callback fires.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.showAd();
        }
    }

    public static void showNativeADBannar(String name) {

    }

    public static void hiddenNativeADBannar() {

    }

    /**
     * Returns the real display height minus the view's height. For example, a display 2340 px tall
     * with a view 2260 px tall gives 80, and a view filling the whole height gives 0. Before API
     * 17 the height comes from Tools.getWindowSize, not the real display size.
     */
    public final int getNotchHeight(View view) {
        int viewHeight = view.getHeight();
        Point size = new Point();
        int realWindowHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealSize(size);
            realWindowHeight = size.y;
        } else {
            realWindowHeight = Tools.getWindowSize(this).height;
        }
        int notchHight = 0;
        if (viewHeight == realWindowHeight) {
            notchHight = 0;
        } else {
            notchHight = realWindowHeight - viewHeight;
        }
        Log.i("Wordgame_pay", "notchHight: ====" + notchHight);
        return notchHight;
    }

    /**
     * Adds a listener that removes itself on its first layout pass, so each call measures once.
     * onResume calls this each time, so the value is measured again after every resume. With a
     * notch, a measured height of 0 sets the inset to 80 and any other height sets it to 0. For
     * example, a view covering all 2340 px gives 80, and one of 2260 px gives 0.
     */
    public void watchNotchHeight(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (hasNotch) {
                    safeAreaInset = getNotchHeight(view);
                    if (safeAreaInset == 0) {
                        safeAreaInset = 80;
                    } else {
                        safeAreaInset = 0;
                    }
                }
            }
        });
    }

    /**
     * 设置用户id
     * @param userId id
     */
    public static void setFlurryUserId(String userId) {
        // The same user id goes to both analytics wrappers.
        StatisticsInterface.setUserId(userId);
        AnalyticsControl.setUserId(instance, userId);
    }

    public static void setBuglyInfo(String value) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void requestServerData() {
        // Starts an asynchronous fetch. The result arrives later at listener.k or listener.D, not
        // as a return value.
        GooglePay.requestServerData();
    }

    public static String getPayConfig() {
        return GooglePay.getServerData();
    }

    public static void preSetShadowColor(int i, int j, int k, int l) {
        // The four ints are passed through unchanged to Cocos2dxBitmap.
        Cocos2dxBitmap.preSetShadowColor(i, j, k, l);
    }

    /**
     * Formats the inset as four slash-separated values, and only the first one varies. For
     * example, an inset of 80 gives "80/0/0/0".
     */
    public static String getSafeAreaInset() {
        String notchHight = instance.safeAreaInset + "/0/0/0";
        Log.i("Wordgame_pay", "getSafeAreaInset: ====" + notchHight);
        return notchHight;
    }

    public static String getMoneyLocalData() {
        return moneyLocalData;
    }

    public static void requestDeepLink() {
        // The callback ignores its data; scripts read the link afterwards through getDeepLink.
        AnalyticsControl.requestDeepLink(instance, new OnCallBackListener() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    public static String getDeepLink() {
        return AnalyticsControl.getDeepLink();
    }

    public static String getTouristID() {
        return AnalyticsControl.getUserDistinctId(instance);
    }

    public static void sendPurchaseEvent(float amount, String payUrl, String payMethod) {
        // An empty string is passed as the second argument to sendPurchaseEvent.
        AnalyticsControl.sendPurchaseEvent(instance, "", amount, payUrl, payMethod);
    }

    public static String getSysLanguage() {
        return Tools.getSysLanguage();
    }

    public static String getSystemCountry() {
        return Tools.getSysCountry();
    }

    public static String getSystemVersion() {
        return Tools.getSysVersion();
    }

    public static String getSystemModel() {
        return Tools.getPhoneMode();
    }

    public static boolean isHooked() {
        return HookInspect.isHooked(instance);
    }

    public static void useCNServer() {
    }

    /**
     * The setters below only store Lua function ids on the instance. They are never released here,
     * so each can be called many times.
     */
    public static void setConfigConstantListener(int luaFunctionId) {
        instance.configConstantLuaId = luaFunctionId;
    }

    public static void setRewardedAdListener(int luaFunctionId) {
        instance.rewardedAdLuaId = luaFunctionId;
    }

    public static void setNativeCall(int luaFunctionId) {
        instance.nativeCallLuaId = luaFunctionId;
    }

    /**
     * The billing listener is registered with GooglePay only here. Pay results reach Lua only
     * after this has been called.
     */
    public static void setPayListenerCall(int luaFunctionId) {
        instance.payListenerLuaId = luaFunctionId;
        GooglePay.setPayListener(instance.listener);
    }

    /**
     * Drops the message when no pay listener id is registered. Unlike getAdUserId, it never
     * releases the Lua function, because billing calls it repeatedly.
     */
    public static void onPayCallBackInfo(final String info) {
        if (instance.payListenerLuaId < 0) {
            return;
        }

        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(instance.payListenerLuaId, info);
            }
        });
    }

    /**
     * A one-shot callback: a null id becomes "", and the Lua function is released right after the
     * call, so the same id must not be passed again.
     */
    public static void getAdUserId(final int luaFunctionId) {
        Tools.requestAdvertisingId(instance, new OnCallBackListener() {
            @Override
            public void onCallBack(final String data) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        String retInfo = data;
                        if (retInfo == null)
                            retInfo = "";

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, retInfo);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                    }
                });
            }
        });
    }

    /**
     * Expects a JSON array of objects with string fields name, shopItemId, payId and consumable,
     * and a numeric price. A parse error stops at the bad element but keeps the products read so
     * far. The retry count is reset to 3 on every call, so each new request gets its own three
     * retries in listener.d.
     */
    public static void getShopMoneyLocal(String products, String group) {
        ArrayList<Product> pros = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(products);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                pros.add(new Product(object.getString("name"), object.getString("shopItemId"), object.getString("payId"), object.getString("consumable"), object.getDouble("price")));
            }
        } catch (Exception e) {
        }
        shopProducts = pros;
        groupIndex = group;
        productRetryCount = 3;
        GooglePay.requestGoogleProducts(pros, group);
    }

    public static void purchaseProductWithIndentifier(String PayId, String productId) {
        try {
            // Failures are only printed; no failure callback reaches Lua from here.
            GooglePay.payForProductWithId(PayId, productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPayProcessComplete(String purchaseJson, String goodsId) {
        try {
            JSONObject object = new JSONObject(purchaseJson);

            String purchaseToken = object.getString("purchaseToken");
            String orderTime = object.getString("purchaseTime");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Wordgame_pay", "setPayProcessComplete: error");
        }
        // The purchase is consumed even when its JSON cannot be parsed.
        GooglePay.consumePurchase(purchaseJson);
    }

    public static void setPushStatus(String isOpen,String tag) throws JSONException {
        // Firebase push and local notices read isOpen alike, ignoring case, so "True" opens both.
        FirebaseHelper.setPushStatus("true".equalsIgnoreCase(isOpen));
        if ("true".equalsIgnoreCase(isOpen)) {
            // mStartTime is the one-day value set in onCreate.
            Notice.openNotice(instance, instance.mStartTime);
        } else {
            Notice.closeNotice(instance);
        }
    }

    public static void everyDayLocalNotification(String hour, String body) {

    }

    public static void removeLocalPushTag() {
        // Clearing the tag makes callPushNativeFun return early until a new intent brings a
        // non-zero tag.
        localPushTag = "0";
    }

    public static String getLocalPushTag() {
        return localPushTag;
    }

    public static int getStringVersionCode() {
        // Falls back to 1 when the package lookup fails.
        int verCode = 1;
        try {
            verCode = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return verCode;
    }

    public static String getStringVersionName() {
        // Falls back to an empty string when the lookup fails.
        String versionName = "";
        try {
            versionName = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    public static void callPushNativeFun() {
        if (instance.nativeCallLuaId < 0)  return;
        // localPushTag is "0" when nothing has arrived since removeLocalPushTag or startup, or when
        // the last intent had no "tag" extra.
        if ("0".equals(localPushTag))  return;
        // The payload carries only the event name, never the tag itself. The tag is not cleared
        // here, so each call resends the event until removeLocalPushTag runs.
        JSONObject data = new JSONObject();

        try {
            data.put("main", "receiveLocalNotification");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(instance.nativeCallLuaId, data.toString());
            }
        });
    }

    public static void callFlurryOnEvent(String eventId, String paramName, String paramValue) {
        AnalyticsControl.sendEvent(eventId, paramName);
    }

    public static void callFlurryEndTimed(String eventId) {
        StatisticsInterface.endTimedEvent(eventId);
    }

    public static void setUserProperty(String key, String value) {
        AnalyticsControl.setUserProperty(instance, key, value);
    }

    public static String getAppPackageName() {
        return instance.getPackageName();
    }

    /**
     * Returns the launcher label, or an empty string on failure. onCreate builds sharePath from
     * it.
     */
    public static String getAppName() {
        String appName = "";
        try {
            final ApplicationInfo applicationInfo = instance.getApplicationInfo();
            final PackageManager packageManager = instance.getPackageManager();
            appName = applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取手机地区偏移值 UTC（秒）
     */
    public static int getSecondsFromGMT() {
        // The offset is taken at the current instant, so it includes daylight saving. For example,
        // UTC+8 gives 28800 and UTC-5 gives -18000. It returns 0 if anything throws.
        int second = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            second =  calendar.getTimeZone().getOffset(System.currentTimeMillis()) / 1000;
        } catch (Exception e) {

        }
        return second;
    }


    /**
     * Copies only when the source exists and overwrites the target, in chunks of up to 1444 bytes.
     * Errors are printed and not returned, so callers must check the target file themselves, as
     * shareFriend does.
     */
    public static void copyFile(String oldPath, String newPath)
    {
        try
        {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists())
            { // 文件存在时
                try (FileInputStream inStream = new FileInputStream(oldPath); // 读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath))
                {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1)
                    {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    /**
     * Each impression gets its own thread so the ad SDK's callback is not blocked. Only the
     * revenue is read from the ad object.
     */
    public static void sendEvent(DDAd maxAd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    double revenue = maxAd.getRevenue();
                    JSONObject impressionParameters = new JSONObject();
                    impressionParameters.put("currency", "USD");

                    // Revenue adds up across impressions and is only reported once the total
                    // reaches 0.1 USD, then it restarts from zero. For example, 0.03 + 0.04 + 0.05
                    // reports 0.12. Each impression runs on its own thread, so the total is locked.
                    synchronized (Wordgame.class) {
                        mRevenue += revenue;
                        if (mRevenue >= 0.1 ) {  // 累计收入达到 0.1 USD 时上报
                            Log.e("UserRevenue", String.valueOf(mRevenue));
                            impressionParameters.put("value", mRevenue);
                            AnalyticsControl.sendAdRevenueEvent("sdk_impression_ad_0_1_fba", "", impressionParameters.toString());
                            mRevenue = 0.0;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including a JSON error, is logged, and that impression's
                    // revenue is not added.
                    Log.e("JSONException", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Reads a manifest meta-data string. Missing meta-data throws and gives an empty string. A
     * bundle without the key makes getString return null, which is returned as is.
     */
    public static String getADPluginVersion() {
        String xVersion = "";
        try {
            ApplicationInfo ai = instance.getPackageManager().getApplicationInfo(getAppPackageName(), PackageManager.GET_META_DATA);
            xVersion = ai.metaData.getString("ProjectAD_version");
        } catch (Exception e) {
        }
        return xVersion;
    }

    /**
     * 列出 assets 目录下的文件名
     * @param filename 目录
     * @param filetail 文件后缀，空或 "*" 表示全部
     * @return json array to string
     */
    public static String getAssetsFilesNameList(String filename,String filetail) {
        // Lists the entries of an asset directory and keeps those ending in filetail. An empty
        // filetail or "*" keeps all of them. For example, a.json and b.png with ".json" give
        // ["a.json"]. Any exception, such as a null filetail, gives "[]".
        String levelNameList = "";
        try {
            JSONArray array = new JSONArray();
            String[] levels =  instance.getAssets().list(filename);
            for (int i = 0;i<levels.length;i++)
            {
                String file =  levels[i];
                if (filetail.equals("") || filetail.equals("*")) {
                    array.put(file);
                } else if (file.endsWith(filetail)) {
                    array.put(file);
                }
            }
            levelNameList = array.toString();
        } catch (Exception e) {
            levelNameList = new JSONArray().toString();
        }
        return levelNameList;
    }

    public static String getAppInstallTime() {
        String installTime = "";
        try {
            PackageManager pm = instance.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(instance.getPackageName(), 0);
            // Milliseconds since the epoch as a decimal string, or an empty string if the lookup
            // fails.
            installTime = String.valueOf(pi.firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    public static String getSignature() {
        return Tools.getSignature(instance);
    }

    public static void sendMail(String to, String subject, String text) {
        try {
            // The address is appended to "mailto:" without encoding. The chooser has an empty
            // title, and any failure to start it is swallowed.
            Uri uri = Uri.parse("mailto:" + to);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra(Intent.EXTRA_SUBJECT, subject);
            it.putExtra(Intent.EXTRA_TEXT, text);
            instance.startActivity(Intent.createChooser(it,""));
        } catch (Exception e) {

        }
    }

    public static void setShowLockScreen(String bShow) {
    }
    public static String getLockScreengetFirstOpenTime() {
        return "";
    }

    public static String getLockScreenCfg() {
        return "";
    }

    public static String getLockScreenStatus() {
        return "";
    }

    public static void setClipText(String str) {
        // The clip always carries the fixed label "Label"; only the text changes.
        ClipData clipData = ClipData.newPlainText("Label", str);
        cm.setPrimaryClip(clipData);
    }

    public static String getConfigConstant() {
        // A fixed JSON object. Every value in it, numbers and booleans included, is a string, so
        // readers must convert each field they use.
        return "{\"config042\":\"0.5\",\"loadVideoMaxTime\":\"30\",\"shopUrl\":\"\",\"discardNative\":\"1800\",\"config050\":\"https://terms.example/\",\"interstitialNPV\":\"-1\",\"config051\":\"https://privacy.example/\",\"config060\":\"0\",\"config001\":\"1\",\"config005\":\"3\",\"nativeTemplateId\":\"1\",\"discardInterstitial\":\"1800\",\"discardRewardVideo\":\"1800\",\"aolBannerRefreshTime\":\"30\",\"config048\":\"true\",\"delayToNextCache\":\"60\",\"loadTimeCD\":\"10\",\"adLoadWaitingTime\":\"5\",\"interstitialTimeCD\":\"80\",\"config002\":\"3\",\"config003\":\"3\",\"tryCacheTimes\":\"0\",\"videoLoadWaitingTime\":\"10\",\"InterstitialCoverTime\":\"1.5\",\"config043\":\"0\",\"discardMenu\":\"1800\",\"discardVideo\":\"1800\",\"discardBanner\":\"1800\",\"config004\":\"3\",\"config040\":\"false\",\"bannerTimeCD\":\"30\",\"config061\":\"0\",\"config052\":\"\",\"delayToChangeText\":\"5\",\"nativeRefreshInterval\":\"1\",\"interstitialCD\":\"0\",\"config041\":\"\",\"nativeMenuTimeCD\":\"180\",\"nativeAdsCloseTime\":\"3\",\"bannerRefreshTime\":\"20\",\"config068\":\"43200\",\"weightGroup\":\"condition249_biblenew_native_default\",\"videoTipsShuffleCount\":\"3\",\"wheel_switch\":\"1\",\"wheel_rewardweight\":\"27;18;6;7;3;39\",\"wheel_rewardweightnovideo\":\"40;20;4;28;8;0\",\"passStageReward_levelConfig\":\"12;32;5;2|35;62;3;2|67;9999;4;3\",\"passStageReward_chapterVideoMul\":\"4\",\"popupsAfterShop\":\"2\",\"secretStageConfig\":\"1;15;20;0;20;10;2;6;15;2\",\"passStageReward_switch\":\"1\",\"rateinterval\":\"9999\",\"videoTipsDrawErrorCount\":\"9\",\"FreeClueCD\":\"120\",\"discountappear\":\"10\",\"hintparameter\":\"9999;30;200;60\",\"popMaxRewardNum\":\"100\",\"boardSecretStageConfig\":\"6;10|0\",\"coinX\":\"1000\",\"passStageReward_stageVideoNum\":\"50\",\"ExtraReward_Pop\":\"1\",\"videoadreward\":\"0.8;1\",\"wheel_config\":\"5;3;7;10;1600;10;15\",\"enterForegroundInterstitial\":\"0\",\"foregroundAdCD\":\"99999\",\"videoadCD\":\"0\",\"openNativeBannerAddition\":\"1\",\"siglePopCd\":\"360\",\"pushAppear\":\"1\",\"interstitialadsappear\":\"20\",\"extrawordrewardrate\":\"1.2\",\"siglePopMax\":\"3\",\"dailybonusappear\":\"11\",\"extrahint\":\"150\",\"sigleLevel\":\"22\",\"askfriendappeartimes\":\"10\",\"notifyQueue\":\"1;0\",\"dailyrewardcount\":\"100\",\"pushTime\":\"12;30;00;24\",\"popfacebook\":\"20\",\"dailybonus\":\"25;35;45;55;65;75;90\",\"rateappear\":\"50\",\"adsappear\":\"20\"}";
    }

    /**
     * 分享功能
     * @param url 链接
     * @param title 链接后面附带的标题
     * @param shareTile 选择分享平台的提示描述
     * @param imgPath 选择要分享的图片
     */
    public static void shareToFriends(final String url, final String title, final String shareTile, final String imgPath) {
        // Runs on the UI thread because it may start a permission dialog. Without an image it
        // shares at once. With an image it shares only once storage permission is granted;
        // otherwise onRequestPermissionsResult resumes the share, and nothing is shared if the
        // user denies it.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    instance.shareParams.clear();
                    instance.shareParams.put("url", url);
                    instance.shareParams.put("text", title);
                    instance.shareParams.put("dialogTitle", shareTile);
                    instance.shareParams.put("imgPath", imgPath);
                    if (imgPath == null || imgPath.equals("")) {
                        shareFriend();
                    } else {
                        if (!instance.hasStoragePermission()) {
                            ActivityCompat.requestPermissions(instance, storagePermissions, 123);
                        } else {
                            shareFriend();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads its arguments from shareParams, so shareToFriends must have filled them first. The url
     * goes in as the text and the title as the subject. An image is copied to the external storage
     * root under sharePath and attached as a file URI. If that copy is missing, no type or stream
     * is set.
     */
    public static void shareFriend() {
        String url = instance.shareParams.get("url");
        String text = instance.shareParams.get("text");
        String dialogTitle = instance.shareParams.get("dialogTitle");
        String imgPath = instance.shareParams.get("imgPath");
        try {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.putExtra(Intent.EXTRA_TEXT, url);
            share_intent.putExtra(Intent.EXTRA_SUBJECT, text);//主题是标题
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (imgPath == null || imgPath.equals("")) {
                share_intent.setType("text/plain");
            } else {
                copyFile(imgPath, Environment.getExternalStorageDirectory() + instance.sharePath);
                File file = new File(Environment.getExternalStorageDirectory() + instance.sharePath);
                if (file.exists() && file.isFile()) {
                    share_intent.setType("image/png");
                    Uri u = Uri.fromFile(file);
                    share_intent.putExtra(Intent.EXTRA_STREAM, u);
                }
            }
            instance.startActivity(Intent.createChooser(share_intent, dialogTitle));
        } catch (Exception e) {
        }
    }

    /**
     * 查询订阅的商品信息
     * @param productIds soid1;soid2....
     */
    public static void querySubsProducts(String productIds) {
        // Splits on semicolons, so "a;b" gives ["a", "b"] and an empty string gives a one-item
        // list holding "". Results arrive later at listener.c.
        String[] str = productIds.split(";");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        GooglePay.querySubsProducts(list);
    }

    public static boolean isNativeBannerReady() {
        return false;
    }

    public static boolean isSupportSubs() {
        return GooglePay.supportSubs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to FaceBookAuth, so that its login flow can finish.
        FaceBookAuth.onActivityAresult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is set first because the static helpers called further down in onCreate, such
        // as initAd and getAppName, read it.
        instance = this;
        hideSystemBars();

        hasNotch = detectNotch();
        final ImageView iconView = new ImageView(this);
        iconView.setImageResource(R.mipmap.ic_launcher);
        // The icon is 10 by 10 px in the bottom-right corner, laid over the game view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addContentView(iconView, params);

        // 右下角的小图标在两个几乎透明的值之间来回切换
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Wordgame.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iconView.setAlpha(blinkAlpha);
                        blinkAlpha = blinkAlpha == 0.004f ? 0.0f : 0.004f;
                    }
                });
            }
        };
        // The timer thread wakes every 100 ms, starting after 100 ms, and posts the alpha change
        // to the UI thread, because views may only be touched there.
        mTimer.schedule(task, 100, 100);

        layout = new RelativeLayout(this);
        addContentView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        PSNative.init(this);
        PSNetwork.init(this);
        Wordgame.initAd(instance, new SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // The ads load two seconds after the SDK reports it is initialised, through
                // message 1 on mHandler.
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });
        GooglePay.initPaySDK(instance);

        AppEventsLogger.activateApp(getApplication());
        FaceBookAuth.initAuth(instance);
        FirebaseHelper.init(this);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        if (getIntent() != null) {
            // A missing extra gives 0, stored as "0": no pending notification tag.
            localPushTag = String.valueOf(getIntent().getIntExtra("tag", 0));
        }
        //ThinkingData activate
        activateThinkingData();
        Wordgame.requestDeepLink();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The same value is passed to
        // Notice.setNotice here and to openNotice later.
        mStartTime = 24 * 60 * 60 * 1000;
        Notice.setNotice(this, mStartTime);
        // 关闭文件 URI 暴露检测
        disableFileUriExposure();
        // Spaces are removed from the label. For example, "Word Game" gives "/WordGameshare.png".
        sharePath = "/" + Wordgame.getAppName().replaceAll(" ", "") + "share.png";
        shareImageFile = new File(Environment.getExternalStorageDirectory() + sharePath);
    }

    /**
     * ORs two device-specific feature probes. Each probe's exception is ignored, so a device that
     * supports neither gives false.
     */
    public final boolean detectNotch() {
        boolean ret = false;
        //OPPO
        try {
            ret = getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
        }

        try {
            // The class is loaded by reflection, so where it is absent the probe throws, is
            // ignored, and leaves ret unchanged.
            Class<?> ftFeatureUtil = instance.getClassLoader().loadClass("android.util.FtFeature");
            Method method = ftFeatureUtil.getMethod("isFeatureSupport", int.class);
            ret |= (boolean) method.invoke(ftFeatureUtil, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer keeps the blink task from posting to an activity that is being
        // destroyed.
        mTimer.cancel();
        mTimer = null;
        super.onDestroy();
        GooglePay.destroy();
        AnalyticsControl.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        AnalyticsControl.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 123 is handled, and only the first result, for the first requested
        // permission, is checked before the pending share is resumed.
        if (requestCode == 123) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                shareFriend();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        AnalyticsControl.onResume();
        // Measures again on every resume, since the layout may have changed while paused.
        watchNotchHeight(layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsInterface.onStop(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives "0", which callPushNativeFun treats as nothing pending. A
            // non-zero tag is sent on to Lua at once.
            localPushTag = String.valueOf(intent.getIntExtra("tag", 0));
            callPushNativeFun();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // Hides the bars again whenever the window regains focus.
            hideSystemBars();
        }
    }

    /**
     * Registered with GooglePay by setPayListenerCall. Each callback wraps its result in JSON with
     * a "main" key naming the event and forwards it through onPayCallBackInfo.
     */
    public OnPayListener listener = new OnPayListener() {
        @Override
        public void B(String json) {
            Log.i("PayLog---", "onPaySuccess");
            try {
                JSONObject callBackInfo = new JSONObject();
                callBackInfo.put("main", "getPaySuccessCode");
                callBackInfo.put("payStateStr", json);
                onPayCallBackInfo(callBackInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void D(String json) {
            try {
                // Setting the timer to null on success stops listener.k from scheduling further
                // retries after a later empty result.
                serverDataTimer = null;
                JSONObject object = new JSONObject();
                object.put("main", "getSuccessfulShopData");
                object.put("payStateStr", json);
                onPayCallBackInfo(object.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void k(String json, String index) {
            try {
                if (TextUtils.isEmpty(json)) {
                    if (serverDataRetryCount > 0) {
                        serverDataRetryCount--;
                        if (serverDataTimer != null) {
                            serverDataTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    GooglePay.requestServerData();
                                }
                            }, 3000);
                        }
                    } else {
                        serverDataTimer = null;
                        JSONObject object = new JSONObject();
                        object.put("main", "getFailedShopData");
                        object.put("payStateStr", index);
                        onPayCallBackInfo(object.toString());
                    }
                } else {
                    serverDataTimer = null;
                    JSONObject object = new JSONObject();
                    object.put("main", "getSuccessfulShopData");
                    object.put("payStateStr", json);
                    onPayCallBackInfo(object.toString());
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void d(ArrayList products) {
            try {
                if (products.size() <= 0) {
                    if (productRetryCount > 0) {
                        productRetryCount--;
                        if (productTimer != null) {
                            productTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    GooglePay.requestGoogleProducts(shopProducts, groupIndex);
                                }
                            }, 3000);
                        }
                    }
                } else {
                    productTimer = null;
                    moneyLocalData = products.toString();
                    JSONObject object = new JSONObject();
                    object.put("main", "getSuccessfulLocalPrice");
                    object.put("data", products.toString());
                    onPayCallBackInfo(object.toString());
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void c(ArrayList products) {
            try {
                JSONObject object = new JSONObject();
                object.put("main", "getSuccessfulSubsInfo");
                object.put("Subsdata", products.toString());
                onPayCallBackInfo(object.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void gb() {
            try {
                JSONObject callBackInfo = new JSONObject();
                callBackInfo.put("main", "getPayCancelCode");
                callBackInfo.put("payStateStr", "cancel");
                onPayCallBackInfo(callBackInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void fb() {
        }

        @Override
        public void eb() {
        }

        @Override
        public void A(String msg) {
            try {
                JSONObject callBackInfo = new JSONObject();
                callBackInfo.put("main", "getPayFailedCode");
                callBackInfo.put("payStateStr", msg);
                onPayCallBackInfo(callBackInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Activates analytics with the app id string from the manifest meta-data, but only when it is
     * non-empty. Missing meta-data or a missing key throws inside the try and is ignored.
     */
    public void activateThinkingData() {
        try {
            String dataFromThinkingData = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("ThinkingData_app_id");
            if (!dataFromThinkingData.equals("")) {
                AnalyticsControl.activeThinkingData(instance, dataFromThinkingData,false);
            }
        } catch (Exception e) {
        }
    }

    /**
     *  Check whether App has external storage permission.
     *
     * @return boolean
     */
    public boolean hasStoragePermission() {
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        // From API 23 on, only write access is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode lets swiped-in bars hide again by themselves, and the layout flags
        // keep the content full-screen behind them.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public final void disableFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }
}
