/*
 * Drives the three entry points that other apps reach: RegisterActivity, the Login activity and a
 * bound CheckService. The server, network, licence, dialog and toast checks all come from
 * LoginTestSupport. register builds the activity and idles the main looper so its dialog is
 * showing. It then fills the name and password fields, clicks the submit button and idles again so
 * the posted work runs. The login test depends on call order: the first Login is built before
 * startTrial and must refuse, while later ones see the trial and a replaced package signature.
 * CheckService is reached only through raw binder transactions with codes 1 to 3.
 */
package cn.selrezo.login;

import static cn.selrezo.login.LoginTestSupport.await;
import static cn.selrezo.login.LoginTestSupport.dialogWith;
import static cn.selrezo.login.LoginTestSupport.startTrial;
import static cn.selrezo.login.LoginTestSupport.toasted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.widget.EditText;

import cn.selrezo.home_all.R;

import com.jalleza.bean.LauncherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** What other apps use: RegisterActivity, the Login activity and a bind of CheckService. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    /**
     * The file name and private mode (0) must match what CheckService reads, because the USERID
     * written here is what transaction 2 is expected to return.
     */
    private SharedPreferences prefs() {
        return LoginTestSupport.app().getSharedPreferences("LauncherPrefsFile", 0);
    }

    private RegisterActivity register(String name, String password) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Idling first lets the activity create its dialog, so dialogWith can find the one holding
        // but_get.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = dialogWith(R.id.but_get);
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(password);
        // Clicking but_get submits the entered name and password.
        dialog.findViewById(R.id.but_get).performClick();
        // Runs the handler messages the click posted, so the toast or alert can be checked right
        // after this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registerActivityTakesTheSameWords() throws Exception {
        StandInServer server = LoginTestSupport.startServer();
        LoginTestSupport.provideRegisterService();
        LoginTestSupport.network(true);
        RegisterActivity refused = register("jtbab", "123456");
        // The refusal arrives asynchronously, so the test polls until the activity finishes. The
        // server is stopped only after that, so the request is already answered.
        await(() -> refused.isFinishing());
        server.stop();
        assertTrue(toasted("该帐号不存在！"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        // The name DevInfo with an empty password opens a device-information alert instead of
        // registering.
        register("DevInfo", "");
        assertNotNull(LoginTestSupport.alert("设备信息:"));
        // With an empty name, only the empty-password toast is expected and the activity stays
        // open. Its handler is then reused to feed a success message without any server reply.
        RegisterActivity activity = register("", "123456");
        assertTrue(toasted("密码不能为空！"));
        // success (code 1) hands ICOX_SETUP back to the calling app
        Message success = activity.handler.obtainMessage(2);
        success.getData().putInt("LOGINCODE", 1);
        activity.handler.sendMessage(success);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ICOX_SETUP", false));
        RegisterActivity closed = register("", "1");
        // but_exit closes the dialog and finishes the activity, with no registration attempted.
        dialogWith(R.id.but_exit).findViewById(R.id.but_exit).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void loginActivityReturnsStatusOrUserId() throws InterruptedException {
        // Without a licence it only toasts the status
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // No trial has been started yet, so Login finishes at once with the unsupported-device
        // toast and leaves RESULT_CANCELED.
        assertTrue(login.isFinishing() && toasted("暂不支持当前设备！"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        startTrial();
        // Installed below as the package's only signature. The expected LOGIN_CODE is the licence
        // status, then "@ICOX@", then the first 36 characters of this hex string.
        String signature = "3082019f30820108a00302010202044c0123456789abcdef";
        shadowOf(login.getPackageManager()).getInternalMutablePackageInfo(login.getPackageName()).signatures =
                new Signature[] {new Signature(signature)};
        login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(LicenseUtil.getLicenseStatus(login) + "@ICOX@" + signature.substring(0, 36),
                shadowOf(login).getResultIntent().getStringExtra("LOGIN_CODE"));
        // ULOGIN: the trial's user id
        login = Robolectric.buildActivity(Login.class, new Intent(login, Login.class).putExtra("ULOGIN", true)).setup().get();
        // 168 comes from the trial set up by startTrial. The 0 default would show up if UID_CODE
        // were missing.
        assertEquals(168, shadowOf(login).getResultIntent().getIntExtra("UID_CODE", 0));
    }

    /**
     * Writes the interface token the binder reports so the service's descriptor check passes, and
     * requires transact to return true. The reply is rewound before readException, which rethrows
     * any exception the service wrote. The reply is left positioned at the returned value.
     */
    private Parcel call(IBinder binder, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(binder.getInterfaceDescriptor());
        assertTrue(binder.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void checkServiceAnswersBoundApps() throws Exception {
        // commit writes synchronously, so the id is in place before the service is built and
        // bound.
        prefs().edit().putInt("USERID", 42).commit();
        IBinder binder = Robolectric.buildService(CheckService.class).create().get().onBind(new Intent());
        // Code 1 answers with the licence status text. No trial is started in this test, so it is
        // the unsupported-device message.
        assertEquals("暂不支持当前设备！", call(binder, 1).readString());
        assertEquals(42, call(binder, 2).readInt());
        assertEquals(LauncherBean.homeAllEdition, call(binder, 3).readString());
    }
}
