/*
 * Timer tick that counts up on the timer thread, then posts AdCheckRunnable to the activity's
 * handler so the ad check and UI changes run on that handler's thread.
 */
package com.midevex.flashoncall;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final MainActivity activity;

    CountdownTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.counter++;

        this.activity.handler.post(new AdCheckRunnable(this));
    }
}
