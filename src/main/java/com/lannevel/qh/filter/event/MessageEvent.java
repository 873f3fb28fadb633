/*
 * Event that carries a single name, which subscribers compare against the EventNames constants.
 */
package com.lannevel.qh.filter.event;

public class MessageEvent {

    private String eventName;

    public MessageEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

}
