/*
 * Handles the register button of RegisterActivity. The user name "DevInfo" asks the activity's
 * handler to show device details (message 1), and no network sends message 0. Otherwise the
 * credentials go to service.startRegistration behind a cancelable progress dialog.
 */
package cn.selrezo.login;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.util.ToastUtil;

import com.calnevex.util.Nets;
import com.calnevex.util.WindowUtil;

class RegisterClickListener implements View.OnClickListener{
    final EditText username;
    final EditText password;
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity, EditText username, EditText password){
        this.activity = activity;
        this.username = username;
        this.password = password;
    }
    @Override
    public void onClick(View view) {
        // Values are trimmed, so whitespace-only input counts as empty.
        String username = this.username.getText().toString().trim();
        String password = this.password.getText().toString().trim();
        if(username.equals("DevInfo")){
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        }else if(Nets.isNetworkAvailable(activity.getBaseContext())){
            // Both fields empty is accepted and starts registration with empty strings under the
            // "validating" label; only one empty field is rejected with a toast.
            if(username.length() == 0 && password.length() == 0){
                WindowUtil.showCancelableProgress(activity, "正在验证...");
                activity.service.startRegistration(username, password);
            }else if(username.length() == 0 || password.length() == 0){
                ToastUtil.show(activity.getBaseContext(), "密码不能为空！");
            }else {
                WindowUtil.showCancelableProgress(activity, "正在注册...");
                activity.service.startRegistration(username, password);
            }
        }else{
            Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
        }
    }
}
