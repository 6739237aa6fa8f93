package com.slh.library.event;

/**
 * An event posted on EventBus: a code that says what happened and the data that goes with it.
 */
public class EventCenter {

    private final int eventCode;
    private final Object eventData;

    public EventCenter(int eventCode, Object eventData) {
        this.eventCode = eventCode;
        this.eventData = eventData;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getEventData() {
        return eventData;
    }
}
