/*
 * Posts a message with only what set, from the Timer thread to the service's handler. Scheduling
 * is up to the caller's Timer, and cancelling the task before it runs means no timeout is
 * reported.
 */
package cn.selrezo.login;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs 15 s after the account service was started without a result broadcast, and reports the
 * timeout to the service's handler as what 4.
 */
class TimeoutTask extends TimerTask {
    final RegisterService service;

    TimeoutTask(RegisterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Message timeoutMessage = new Message();
        timeoutMessage.what = 4;
        service.handler.sendMessage(timeoutMessage);
    }
}
