package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the engine's GL view: no renderer and no GL thread. Queued events run at once, in
 * the order they are queued, on the caller's thread.
 */
public class Cocos2dxGLSurfaceView extends View {
    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public synchronized void queueEvent(Runnable event) {
        // An event queued from inside another runs at once, before the outer one ends, unlike
        // GLSurfaceView, which runs them one after another on its GL thread.
        event.run();
    }
}
