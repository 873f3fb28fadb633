/*
 * Event posted when a quick-filter tag is cancelled; it carries the tag's key.
 */
package com.lannevel.qh.filter.event;

public class QuickFilterEvent {

    public String identifier;

    public QuickFilterEvent(String identifier) {
        this.identifier = identifier;
    }
}
