/*
 * Wraps a command number into a message on the given handler's queue.
 */
package app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Posts numbered commands to a handler; the handler reads the command from the message data
 * under "CMD".
 */
public class RemoteSender {

    public static void sendCommand(Handler handler, int cmd) {
        // A null handler is ignored.
        if (handler == null) {
            return;
        }
        // The command travels only in the data Bundle; what and the arg fields keep their
        // defaults.
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("CMD", cmd);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
