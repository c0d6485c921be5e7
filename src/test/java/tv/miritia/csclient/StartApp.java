package tv.miritia.csclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app under Robolectric as a user opens it (the application,
 * then the launcher WelcomeActivity), lets the splash run on, prints the screen that shows and its
 * texts, and saves a PNG of it. Not a test of its own (surefire does not pick it up by name); run it
 * with {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity shown = AppDriver.startApp();
        System.out.println("[start] stand-in server: " + TestServers.server().baseUrl());
        // Lets the box probe and the guide fetch answer, as they would while a user looks on.
        AppDriver.waitFor(() -> false, 3000);
        // The international build opens the language chooser over the main screen at the first start.
        if (Shadows.shadowOf(shown).peekNextStartedActivity() != null) {
            shown = AppDriver.startNext(shown);
        }
        System.out.println("[start] showing: " + shown.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("[start] texts: " + texts);
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        savePng(shown, png);
        System.out.println("[start] screen saved to " + png);
    }

    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(t);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The screen's own size, which the app's code also reads (ScreenUtils).
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
