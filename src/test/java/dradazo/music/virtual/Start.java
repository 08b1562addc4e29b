/*
 * Launches the app the way a launcher does and records every screen it reaches, as an indented
 * text outline on standard output and a PNG under target/. The launch intent comes from the
 * package manager, so the manifest decides the first activity. After 2 s of looper time, the
 * activity that the first one started is launched from its own intent. Native graphics mode and
 * fixed 360×640 dp xhdpi qualifiers make the pictures real pixels at a fixed size.
 */
package dradazo.music.virtual;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start (see README): the manifest's launcher, then the screen it hands over to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = launch(intent);
        show(splash);
        // Two seconds reaches the splash's hand-over, so getNextStartedActivity is non-null
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(launch(shadowOf(splash).getNextStartedActivity()));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; asSubclass throws ClassCastException if
        // it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent makes it the activity's getIntent; visible attaches the window so the
        // decor view is laid out with a real size.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView(), "");
        View root = activity.getWindow().getDecorView();
        // Relies on the layout done by visible: a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target folder
        // makes FileOutputStream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: target/" + name + ".png)");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up, which leaves out NO_ID (-1).
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        // A text view with text prints its text quoted on one line, so a two-line title prints
        // with a space at the break, plus its id if it has one.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText().toString().replace("\n", " ") + "\"" + (id != null ? " (" + id + ")" : ""));
        } else if (id != null && !id.startsWith("action_") && !id.equals("content")) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get two more spaces only under a parent with an id, so unnamed wrappers
                // add no depth.
                print(((ViewGroup) view).getChildAt(i), indent + (id != null ? "  " : ""));
            }
        }
    }
}
