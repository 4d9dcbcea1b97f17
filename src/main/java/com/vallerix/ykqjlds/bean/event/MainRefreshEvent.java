/*
 * Holds at most one remote; setRemoteControl returns this event so it chains where the event is
 * built, and getRemoteControl gives null if never set.
 */
package com.vallerix.ykqjlds.bean.event;

import com.vallerix.ykqjlds.bean.RemoteControl;

/**
 * Asks the main screen to reload the saved remotes; may carry the remote that changed.
 */
public class MainRefreshEvent {

    private RemoteControl remoteControl;

    public MainRefreshEvent setRemoteControl(RemoteControl remoteControl) {
        this.remoteControl = remoteControl;
        return this;
    }

    public RemoteControl getRemoteControl() {
        return remoteControl;
    }
}
