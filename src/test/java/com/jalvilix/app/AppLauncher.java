/*
 * Class hooks start a LocalServer before the test and close it after, so the app's network reads
 * find their documents. The test resolves the launcher activity, sets it up, then loops, building
 * each activity the current one starts. show lays each window out at a fixed 480 by 800, draws it
 * to a bitmap and prints the visible texts that collectTexts gathers.
 */
package com.jalvilix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its host: the manifest's launcher activity, the looper run
 * through the splash, and every screen that opens printed with its texts and saved as a PNG under
 * target/screens. It serves the app's update document and more-apps list on localhost:18089; with
 * -Dupdate.link=URL the document asks for an update. It asserts nothing.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws IOException {
        String link = System.getProperty("update.link", "");
        server = new LocalServer();
        // The update flag is derived from the link: with no -Dupdate.link the body is {"update":
        // false, "link": ""}, which AppStateJob leaves unchanged; any non-empty link makes it
        // true.
        server.put("/update.json", "{\"update\": " + !link.isEmpty() + ", \"link\": \"" + link + "\"}");
        server.put("/more_apps.json", "[{\"name\": \"One Block Survival\", \"img\": \"http://localhost:18089/icon.png\","
                + " \"url\": \"https://play.google.com/store/apps/details?id=app.one.block.survival\"}]");
        // The path is relative, so the run must start in the module directory; otherwise
        // readAllBytes throws and the class's test does not run.
        server.pages.put("/icon.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png")));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the launcher from the manifest Robolectric loaded, so the test follows whichever
        // activity class the manifest names.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Thread.sleep(1000); // the update document is read on the IO dispatcher
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show(activity);
        // The splash counts for 5 to 7 seconds, then opens the next screen.
        for (int step = 0; step < 100; step++) {
            // 100 steps of 100 ms give 10 s of looper time, enough to cover the splash and the
            // screens it opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the current activity's started intents are read, and each one is consumed when
            // returned, so a screen is built once per start.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The intent itself goes to buildActivity, so the new activity sees the extras the
                // app put on it.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                show(activity);
            }
        }
    }

    private static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by simple class name, so a screen shown twice overwrites its earlier
        // PNG.
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png.getPath() + ")" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible drops its whole subtree, so texts inside a hidden container
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
