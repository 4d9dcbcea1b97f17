package com.vallerix.ykqjlds.bean.event;

/**
 * Asks the main screen to redraw the rows it already holds.
 */
public class MainNotifyEvent {
}
