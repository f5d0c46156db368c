/*
 * Drives the app screen by screen under Robolectric. start resolves the launcher activity, builds
 * each activity, advances the main looper until the app asks to start another, and hands each
 * screen to show. show prints the texts that the recursive printTexts walk finds in the decor view
 * and in any showing dialog, then renders the decor view into a PNG. The loop ends when a screen
 * starts nothing within its wait.
 */
package com.renvato.playing11.prediction.d11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of starting the app: Robolectric has created the Application from the manifest;
 * this starts the MAIN/LAUNCHER activity as an installed debug build, runs the main looper through
 * the splash delay, follows each activity the app starts next, and for each screen prints its
 * class and texts and saves a PNG under target/screens. Run with the README's start command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The debuggable flag is set on the live ApplicationInfo before any activity is built, so
        // code in those activities that checks the flags sees a debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when the package declares no MAIN/LAUNCHER activity, and the
        // test then fails here with a NullPointerException.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        for (int screen = 1; intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, postCreate, resume and visible, so
            // its views are attached and laid out before the wait.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // There are at most 100 rounds of 100 ms of looper time, so a screen waits up to 10
            // simulated seconds. For example, a 3000 ms splash delay fires in round 30. The sleep
            // gives other threads real time to post.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // This takes the next queued start intent off the queue, or gives null while the
                // app has started nothing.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // The screen is captured after the wait, so it shows the activity's state at the
            // moment it started the next one.
            show(screen, activity);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Only the most recently created dialog is checked, so earlier dialogs that are still
        // showing are not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        // createBitmap rejects a width or height of zero, so this relies on setup() having laid
        // out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
