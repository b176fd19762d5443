/*
 * Ends the registration activity directly. No result is set, so a caller that started it for a
 * result sees it as cancelled.
 */
package cn.selrezo.login;

import android.view.View;

// 退出按钮：关闭注册界面
class CancelClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    CancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
