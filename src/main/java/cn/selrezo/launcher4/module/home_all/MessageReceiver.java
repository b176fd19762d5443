/*
 * Forwards a broadcast's str1, str2 and str3 extras to home_all's static handler as a message
 * whose what is 3, so the handler deals with them on its own thread.
 */
package cn.selrezo.launcher4.module.home_all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class MessageReceiver extends BroadcastReceiver {
    final home_all home;

    MessageReceiver(home_all homeParm) {
        super();
        this.home = homeParm;
    }

    public void onReceive(Context context, Intent intent) {
        String str1 = intent.getExtras().getString("str1");
        String str2 = intent.getExtras().getString("str2");
        String str3 = intent.getExtras().getString("str3");
        Message message = new Message();
        message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("str1", str1);
        bundle.putString("str2", str2);
        bundle.putString("str3", str3);
        // getData() creates the message's bundle when it is absent, so the three strings end up
        // nested under the key local.
        message.getData().putBundle("local", bundle);
        home_all.handler.sendMessage(message);
    }
}
