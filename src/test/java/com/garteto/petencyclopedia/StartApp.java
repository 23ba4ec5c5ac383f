/*
 * Lists what the app's launcher screen shows, printed as text for a person to read rather than
 * asserted. The launcher is looked up from the package manager, so no activity class is named in
 * this code.
 */
package com.garteto.petencyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric creates MyApplication from the manifest, this starts the
 * manifest's launcher activity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Fresco's SoLoader has to be in test mode before the activity is built, just as in
        // Screens.start.
        SoLoader.setInTestMode();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Launcher: " + launcher.getName());
        // android.R.id.content holds the activity's own layout, leaving out the window decor.
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // When the text is empty, the hint is printed in parentheses; a null hint prints as
            // "(null)".
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : "(" + textView.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup) {
            // Each nesting level adds two spaces. Views that are neither TextViews nor groups
            // print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
