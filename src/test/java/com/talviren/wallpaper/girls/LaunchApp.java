/*
 * Runs the app as a launcher would under Robolectric and saves a screenshot. It resolves the
 * package's launch intent and starts the splash, then advances the looper so the splash's delayed
 * start of the main screen fires. It builds MainActivity from that intent and lets it settle, then
 * draws the window's decor view into a bitmap and writes it as PNG.
 */
package com.talviren.wallpaper.girls;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: does the launcher's part under Robolectric and saves the main screen to
 * target/launch.png. Run it with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talviren.wallpaper.girls");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup()
                .get();
        // 1.5 s is the splash delay that MainActivityTest checks; a shorter idle would leave no
        // started intent to build from.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Real sleeps give the image loader's background threads about 3 s to decode. The idles
        // then run the results they post to the main thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the layout pass done by
        // setup.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, so the target folder must exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
