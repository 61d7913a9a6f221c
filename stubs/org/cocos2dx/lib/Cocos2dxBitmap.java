package org.cocos2dx.lib;

/**
 * Stand-in for the engine's text renderer: it draws nothing and only keeps the shadow colour
 * that the next label would use.
 */
public class Cocos2dxBitmap {
    public static int shadowRed;
    public static int shadowGreen;
    public static int shadowBlue;
    public static int shadowAlpha;

    public static void preSetShadowColor(int red, int green, int blue, int alpha) {
        shadowRed = red;
        shadowGreen = green;
        shadowBlue = blue;
        shadowAlpha = alpha;
    }
}
