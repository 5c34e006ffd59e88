/*
 * Resolves the launch intent through the package manager and builds the matching activity with
 * Robolectric. It then lets the main looper settle, draws the decor view into a bitmap, saves it
 * as a PNG and prints the launcher, the tab counts and the current URL.
 */
package com.rentenix.browseralam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the activity that the manifest gives for MAIN/LAUNCHER, or for
 * a VIEW intent when -Durl= is set. Writes target/start.png and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = System.getProperty("url");
        // A missing or empty url property falls back to the MAIN/LAUNCHER intent.
        Intent intent = url == null || url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to this package keeps resolution inside the app; if nothing
        // matches, info is null and the next line fails.
        intent.setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        // The resolved class must extend BrowserActivity, or the cast below throws.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        BrowserActivity browser = (BrowserActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        // Idling runs the work posted during setup, so the first page and tabs are in place before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();

        View root = browser.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers in
        // @Config.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and opening the stream fails if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launcher: " + info.activityInfo.name);
        System.out.println("tabs: " + browser.normalTabs.size() + " normal, " + browser.incognitoTabs.size() + " incognito");
        System.out.println("current tab: " + browser.currentTab.getUrl());
        System.out.println("screenshot: target/start.png");
    }
}
