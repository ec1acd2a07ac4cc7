/*
 * Runnable that calls toggleFlash on the given Callreceiver when posted to a handler or thread.
 */
package com.midevex.flashoncall;

final class CallreceiverTask implements Runnable {
    final Callreceiver receiver;

    CallreceiverTask(Callreceiver callreceiver) {
        this.receiver = callreceiver;
    }

    @Override
    public void run() {
        this.receiver.toggleFlash();
    }
}
