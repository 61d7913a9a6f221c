/*
 * Calls the game activity's static bridge methods against a freshly built activity and checks
 * their results through Robolectric shadows. A share or mail arrives as a chooser whose
 * EXTRA_INTENT holds the real intent, which sharedIntent unwraps. Platform values are compared
 * with the same platform calls rather than fixed text, so the tests hold on any locale or build.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.calbetor.lib.base.Tools;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/** Sharing, mail, clipboard, device facts, safe area, assets, hook check, advertising id, config. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private Wordgame game;

    @Before
    public void launch() {
        game = Robolectric.buildActivity(Wordgame.class).setup().get();
    }

    private Intent sharedIntent() {
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // Gives null when no activity was started.
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesTextAtOnce() {
        // An empty image path shares text at once, with no permission request.
        Wordgame.shareToFriends("https://game.example/", "Play with me", "Share", "");
        Intent shared = sharedIntent();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("https://game.example/", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Play with me", shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sharesAnImageOnlyOnceStorageIsGranted() throws Exception {
        File image = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        Wordgame.shareToFriends("https://game.example/", "Play", "Share", image.getPath());
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // The image share first asks for storage with request code 123. The permission screen is
        // the only started activity, so nothing has been shared yet.
        assertEquals(123, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(game).getNextStartedActivity().getAction());
        assertNull(shadowOf(game).getNextStartedActivity());

        // A denial shares nothing.
        game.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(game).getNextStartedActivity());

        // A grant shares the copy made in external storage, three bytes like the source.
        game.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent shared = sharedIntent();
        assertEquals("image/png", shared.getType());
        // sharePath is appended directly, so it must begin with a separator for this path to
        // match.
        File copy = new File(Environment.getExternalStorageDirectory() + game.sharePath);
        assertEquals(Uri.fromFile(copy), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(3, copy.length());

        // Once the permission is held, a share goes straight to the chooser without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Wordgame.shareToFriends("https://game.example/", "Play", "Share", image.getPath());
        assertEquals("image/png", sharedIntent().getType());
    }

    @Test
    public void mailAndClipboard() {
        Wordgame.sendMail("friend@game.example", "Hi", "Come play");
        Intent mail = sharedIntent();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // mailto data plus subject and text extras.
        assertEquals(Uri.parse("mailto:friend@game.example"), mail.getData());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come play", mail.getStringExtra(Intent.EXTRA_TEXT));

        Wordgame.setClipText("WORD");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the copied text.
        assertEquals("WORD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        assertEquals(Locale.getDefault().getLanguage(), Wordgame.getSysLanguage());
        assertEquals(Locale.getDefault().getCountry(), Wordgame.getSystemCountry());
        assertEquals(Build.VERSION.RELEASE, Wordgame.getSystemVersion());
        assertEquals(Build.MODEL, Wordgame.getSystemModel());
        // Version and name values come from the test app's package info and resources.
        assertEquals(1, Wordgame.getStringVersionCode());
        assertEquals("1.0.0", Wordgame.getStringVersionName());
        assertEquals("Word Game", Wordgame.getAppName());
        assertEquals("com.qualalor.wordgame", Wordgame.getAppPackageName());
        TimeZone zone = TimeZone.getDefault();
        try {
            // Kiritimati is 14 hours ahead today but was 10:40 behind in 1970.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            // 14 * 3600 = 50400 seconds, which only the zone's current offset gives; finally
            // restores the default zone for later tests.
            assertEquals(14 * 3600, Wordgame.getSecondsFromGMT());
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(Wordgame.getAppInstallTime().matches("\\d+"));
        assertEquals("1.0.0", Wordgame.getADPluginVersion());
        // The tourist id is non-empty and the same on every call.
        assertTrue(Wordgame.getTouristID().length() > 0);
        assertEquals(Wordgame.getTouristID(), Wordgame.getTouristID());

        // With no signing certificate the signature is empty.
        assertEquals("", Wordgame.getSignature());
        PackageInfo info = game.getPackageManager().getPackageInfo(game.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature("abcd")};
        // Reinstalling the same package info with a signature makes the next lookup see it.
        shadowOf(game.getPackageManager()).installPackage(info);
        // SHA-1 of the certificate's bytes, ab cd
        assertEquals("32825eb98de842ee3e4df005a07b7d65522a46a0", Wordgame.getSignature());
    }

    @Test
    public void safeAreaIsTheNotchOnlyWhereOneIsReported() {
        // Four slash-separated values, all 0 without a notch report.
        assertEquals("0/0/0/0", Wordgame.getSafeAreaInset());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // The inset is read at launch, so the activity is rebuilt after the feature is set. Posted
        // work is then run before the value reads 80 in the first slot.
        game = Robolectric.buildActivity(Wordgame.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80/0/0/0", Wordgame.getSafeAreaInset());
    }

    @Test
    public void assetsAreListedByTheirTail() {
        // Names are filtered by their ending; * and an empty tail list every file, and a missing
        // folder gives an empty JSON array.
        assertEquals("[\"one.json\",\"two.json\"]", Wordgame.getAssetsFilesNameList("levels", ".json"));
        assertEquals("[\"notes.txt\",\"one.json\",\"two.json\"]", Wordgame.getAssetsFilesNameList("levels", "*"));
        assertEquals("[\"notes.txt\",\"one.json\",\"two.json\"]", Wordgame.getAssetsFilesNameList("levels", ""));
        assertEquals("[]", Wordgame.getAssetsFilesNameList("missing", ""));
    }

    @Test
    public void hookedOnceAnXposedInstallerIsThere() {
        // Installing a package with the first name in HookInspect's list turns the result true.
        assertFalse(Wordgame.isHooked());
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(game.getPackageManager()).installPackage(xposed);
        assertTrue(Wordgame.isHooked());
    }

    @Test
    public void advertisingIdReachesLuaOnceThenIsReleased() throws Exception {
        // Clearing the cache forces a real lookup; the loop waits at most 50 × 20 ms = 1 second
        // for function 71 to be released.
        Tools.advertisingId = "";
        Wordgame.getAdUserId(71);
        for (int i = 0; i < 50 && !Cocos2dxLuaJavaBridge.isReleased(71); i++) {
            Thread.sleep(20);
        }
        String id = AdvertisingIdClient.getAdvertisingIdInfo(game).getId();
        // Exactly one callback carries the id, and the cache keeps it afterwards.
        assertEquals(Collections.singletonList(id), Cocos2dxLuaJavaBridge.received(71));
        assertTrue(Cocos2dxLuaJavaBridge.isReleased(71));
        assertEquals(id, Tools.advertisingId);
    }

    @Test
    public void configIsAllStringsAndShadowColourReachesTheEngine() throws Exception {
        JSONObject config = new JSONObject(Wordgame.getConfigConstant());
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            // Every config value must be a string, whatever it represents.
            assertTrue(config.get(keys.next()) instanceof String);
        }
        Wordgame.preSetShadowColor(10, 20, 30, 40);
        // Only red and alpha are checked, the first and last of the four arguments.
        assertEquals(10, Cocos2dxBitmap.shadowRed);
        assertEquals(40, Cocos2dxBitmap.shadowAlpha);
    }
}
