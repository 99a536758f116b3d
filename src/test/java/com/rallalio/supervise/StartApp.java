/*
 * start resolves the launcher activity from the manifest, builds it with the launch intent, then
 * keeps idling the main looper for three seconds so start-up requests can answer before the screen
 * is read. printTexts walks the view tree depth first and skips hidden branches; each showing
 * dialog fragment has its own window, so its tree is printed separately. The screenshot draws only
 * the activity's decor view, so a dialog's window is not in the image.
 */
package com.rallalio.supervise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here (README): the stubs/ server on this machine, then the manifest's launcher
 * activity in Robolectric, its host. Prints the texts the screen shows and saves a screenshot.
 * Only the host's part: it checks nothing, and `mvn test` does not run it (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starting the server first sets the host property before the app makes its first request.
        System.out.println("server: " + TestSupport.server().url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no activity answered the launcher intent, info would be null and the next line would
        // throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // A condition of time only: waitFor idles the looper every 20 ms for about three seconds,
        // well inside its ten-second limit.
        long end = System.currentTimeMillis() + 3000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + info.activityInfo.name);
        printTexts(decor);
        // The cast requires the launcher activity to be a FragmentActivity, or a
        // ClassCastException ends the run.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog " + f.getClass().getSimpleName());
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The qualifiers set 360 by 720 dp at xhdpi (2x), so the bitmap takes the decor's size in
        // pixels, about 720 by 1440.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target/ does
        // not exist.
        File png = new File("target/start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out so blank labels print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
