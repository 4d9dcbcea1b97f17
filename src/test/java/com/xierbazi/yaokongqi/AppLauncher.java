/*
 * Resolves the launch intent from the app's package manager, builds whatever activity it names,
 * and idles the main looper so posted startup work runs. It prints every visible non-empty text of
 * the activity's window. If a dialog is still showing, it also prints that dialog's texts, and the
 * dialog's window becomes the one drawn into the picture; otherwise the activity's window is
 * drawn.
 */
package com.xierbazi.yaokongqi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, under Robolectric (its host here): the Application named in the manifest,
 * then the launcher activity the manifest names. Prints the texts on screen and saves the top window as
 * target/screen.png. Kept out of the normal test run; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the intent's component, so the test follows whichever
        // activity the manifest marks as launcher without naming it here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs work posted during startup before anything on screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is pictured; a dismissed one falls back to the
        // activity's window.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        System.out.println("Texts on screen:");
        printTexts(activity.getWindow().getDecorView());
        if (top != activity.getWindow().getDecorView()) printTexts(top);

        int w = 1080, h = 1920;
        // AT_MOST lets the window size itself up to 1080 by 1920 instead of being forced to fill
        // that size.
        top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        // Math.max(1, ...) keeps the size valid when the view measures to zero, because
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, top.getMeasuredWidth()), Math.max(1, top.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Painting the bitmap grey first means any area the window leaves undrawn shows grey
        // rather than transparent.
        bitmap.eraseColor(0xFF9E9E9E);
        top.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening it fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped along with all its children, so only visible
        // text is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
