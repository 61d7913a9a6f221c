package com.adControler.view;

import android.util.Log;

import com.adControler.AdControler;
import com.adControler.listener.DDAdListener;
import com.adControler.model.DDAd;
import com.adControler.model.DDError;

/**
 * Stand-in for the ad SDK: what the three ad types share. A load makes the ad ready; showing a
 * ready ad displays it, then hides it, and it is no longer ready.
 */
public abstract class DDAdBase {
    public final String unitId;
    protected DDAdListener listener;
    private boolean ready = false;

    protected DDAdBase(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd() {
        AdControler.post(() -> {
            if (AdControler.takeLoad()) {
                ready = true;
                Log.i(AdControler.TAG, "loaded " + unitId);
                listener.onAdLoaded(new DDAd(0));
            } else {
                Log.i(AdControler.TAG, "load failed " + unitId);
                listener.onAdLoadFailed(unitId, new DDError(-1, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final DDAd ad = new DDAd(0);
        AdControler.post(() -> {
            Log.i(AdControler.TAG, "shown " + unitId);
            listener.onAdDisplayed(ad);
            displayed(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What a shown ad of this type does between displayed and hidden. */
    protected void displayed(DDAd ad) {
    }
}
