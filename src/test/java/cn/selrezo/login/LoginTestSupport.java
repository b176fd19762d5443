/*
 * Shared helpers for the registration and licence tests. They start a StandInServer, set the
 * device's network state, and route the app's binds to a RegisterService built under Robolectric.
 * They can also start the trial and poll the main looper until a condition holds. Others find the
 * app's custom toasts and shown dialogs. provideRegisterService() must run before the activity
 * binds, and startTrial() returns only once the trial flag is stored.
 */
package cn.selrezo.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.selrezo.home_all.R;

import com.jalleza.bean.LauncherBean;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** What the registration tests share: the stand-in, the device's network and its RegisterService. */
public class LoginTestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(Files.createTempDirectory("standin").toFile());
        server.start();
        server.useAsProxy();
        return server;
    }

    public static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection; otherwise a connected WiFi network is
        // reported.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Every bind of the app reaches this RegisterService. */
    public static RegisterService provideRegisterService() {
        RegisterService service = Robolectric.buildService(RegisterService.class).create().get();
        // Any bind to RegisterService's component gets this service's binder, so the app talks to
        // this one instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), RegisterService.class), service.onBind(null));
        return service;
    }

    /** Starts the 20-hour trial as the program does: a demo login with an empty password. */
    public static void startTrial() throws InterruptedException {
        RegisterService service = Robolectric.buildService(RegisterService.class).create().get();
        // An empty callback is enough, because completion is detected through the stored trial
        // flag instead.
        service.setCallback(code -> { });
        service.startRegistration("demo", "");
        await(() -> app().getSharedPreferences("LauncherPrefsFile", 0).getBoolean(LauncherBean.KEY_TRIAL_MODE, false));
    }

    /** Runs the main looper, which the app's threads post to, until cond holds (at most 15 s). */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        // The 15000-ms deadline is checked only after a failed condition, so a condition already
        // true passes even when late.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first applies whatever the app's threads posted, so the condition sees their
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The 20-ms sleep gives the background threads time to post before the next round.
            Thread.sleep(20);
        }
    }

    public static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.toast_tv);
    }

    /** The shown AlertDialog whose title or message holds text. */
    public static AlertDialog alert(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                // Concatenation with "" turns a null title or message into the text "null" instead
                // of throwing.
                if ((shadow.getTitle() + "" + shadow.getMessage()).contains(text)) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /** The latest shown dialog holding the view. */
    public static Dialog dialogWith(int viewId) {
        Dialog found = null;
        // The loop keeps overwriting found, so the last matching dialog in the shown list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }
}
