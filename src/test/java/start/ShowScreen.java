/*
 * Builds one named activity under Robolectric on a 1280x720 landscape configuration. Before the
 * activity exists, it starts a StandInServer on loopback, points LauncherBean's http URLs at it,
 * mounts external storage, turns on the network and provides the register service. The order
 * matters because the activity's setup can already make requests and bind the service. It then
 * pumps the main looper for about two seconds and prints the visible view tree, the latest showing
 * dialog and the latest toast through print().
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selrezo.login.LoginTestSupport;
import com.jalleza.bean.LauncherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import standin.StandInServer;

/**
 * The start (not part of the test run): opens the activity named by -Dactivity (home_all by
 * default) on a TV-sized device with the stand-in servers on loopback, prints what the screen
 * shows and, where Robolectric's native graphics load, writes target/screen.png. Run it with ./start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        // A name without a dot gets the home_all package prefix, so -Dactivity=Foo opens
        // cn.selrezo.launcher4.module.home_all.Foo; a dotted name is used as given.
        String name = System.getProperty("activity", "home_all");
        if (!name.contains(".")) {
            name = "cn.selrezo.launcher4.module.home_all." + name;
        }
        // The server's data folder comes from -Dstandin.data and defaults to target/standin.
        StandInServer server = new StandInServer(new File(System.getProperty("standin.data", "target/standin")));
        server.start();
        server.useAsProxy();
        for (Field field : LauncherBean.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && field.getType() == String.class && field.get(null) != null
                    && ((String) field.get(null)).startsWith("http://" + LauncherBean.primaryHost)) {
                field.set(null, ((String) field.get(null)).replace("http://" + LauncherBean.primaryHost, server.baseUrl()));
            }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginTestSupport.network(true);
        // the app's own service that its activities bind, created as Android would
        LoginTestSupport.provideRegisterService();

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Each round runs what background work has posted to the main looper and then sleeps 200
        // ms, for about 2 s in all; the last idle runs what arrived during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        print(root, "");
        // Only a dialog that is still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a view of its own is printed as a tree, while a toast without a view prints
        // only its text.
        if (toast != null && toast.getView() != null) {
            System.out.println("== toast");
            print(toast.getView(), "");
        } else if (toast != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The bitmap takes the decor view's size from the last layout.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: " + png.getAbsolutePath());
        }
        server.stop();
    }

    /**
     * Prints one line per view and recurses depth first. A view that is not VISIBLE is skipped
     * together with all its children. A line holds the indent, the simple class name, "#" with the
     * id's entry name, the text in quotes when non-empty, and the tag, for example `  TextView
     * #title "Home"`.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            String id;
            try {
                // An id with no resource entry, such as one made at run time, throws a
                // RuntimeException here, so the number is printed instead.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException notNamed) {
                id = String.valueOf(view.getId());
            }
            line.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getTag() != null) {
            line.append(" tag=").append(view.getTag());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces to the indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
