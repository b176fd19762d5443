/*
 * Polls the home screen's coordinates every 500 ms, up to 60 times, which is about 30 seconds in
 * total. The locationReady flag is set before the main thread is notified.
 */
package cn.selrezo.launcher4.module.home_all;

/**
 * Waits on its own thread until LocationListener has written a position, then sends what 1 to the
 * static handler, which starts the weather query. It gives up after maxTries checks.
 */
class CheckTask implements Runnable {
    final home_all home;
    private final int maxTries = 60;
    private final long interval = 500L;

    CheckTask(home_all homeParm) {
        super();
        this.home = homeParm;
    }

    public void run() {
        //等待定位结果，拿到经纬度后通知主线程查询天气
        for (int i = 0; i < maxTries; i++) {
            // A position of exactly 0.0, 0.0 counts as no result yet.
            if (this.home.latitude != 0.0 || this.home.longitude != 0.0) {
                this.home.locationReady = true;
                // With no handler, the flag is still set but no message is sent.
                if (home_all.handler != null) {
                    home_all.handler.sendEmptyMessage(1);
                }
                return;
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once without notifying anyone.
                return;
            }
        }
    }
}
