/*
 * Finds the activity that answers MAIN with CATEGORY_LAUNCHER in this package through the package
 * manager, starts it with Robolectric, and prints its title, the gallery's count and visible
 * items, the selected preview and every button's text to standard output. It asserts nothing;
 * describe and buttons turn parts of the screen into one-line strings.
 */
package com.cat.wallpaper.catbestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, in Robolectric: the activity that answers MAIN/LAUNCHER in
 * the manifest. Then prints what its screen shows. The README's start command runs it; the default
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(launcher.packageName, launcher.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main)
                .setup().get();
        ImageView preview = activity.findViewById(R.id.fifa);
        // Waits up to 500 passes of 10 ms, about 5 seconds, for the preview to get a drawable; if
        // none comes, the preview prints as empty rather than failing.
        for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
            Remote.idle();
            Thread.sleep(10);
        }
        Gallery gallery = activity.findViewById(R.id.tonga);
        System.out.println("Started " + launcher.name + " (" + activity.getTitle() + ")");
        System.out.println("Gallery: " + gallery.getCount() + " items, showing:");
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Child views cover only the visible items, so their adapter positions start at
            // getFirstVisiblePosition.
            int position = gallery.getFirstVisiblePosition() + i;
            System.out.println("  " + position + ": " + describe(((ImageView) gallery.getChildAt(i)).getDrawable()));
        }
        System.out.println("Selected: " + gallery.getSelectedItemPosition() + ", preview " + describe(preview.getDrawable()));
        System.out.println("Buttons:" + buttons(activity.getWindow().getDecorView()));
    }

    static String describe(Drawable drawable) {
        if (drawable == null) {
            return "empty";
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Masks off the alpha byte, so RED 0xffdc2828 prints as #dc2828; toHexString drops leading
        // zeros, so a pixel of 0xff0000ff prints as #ff.
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " #" + Integer.toHexString(bitmap.getPixel(0, 0) & 0xffffff);
    }

    static String buttons(View view) {
        // Walks the view tree depth first and concatenates " [text]" for each Button in order; a
        // view that is neither a Button nor a ViewGroup adds nothing.
        if (view instanceof Button) {
            return " [" + ((Button) view).getText() + "]";
        }
        StringBuilder found = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }
}
