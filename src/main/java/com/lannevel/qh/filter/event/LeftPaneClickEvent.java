/*
 * Event naming a clicked left-pane attribute by its identifier and list position.
 */
package com.lannevel.qh.filter.event;

public class LeftPaneClickEvent {

    public String identifier;
    public int position;
    public LeftPaneClickEvent(String identifier, int position) {
        this.identifier = identifier;
        this.position = position;
    }
}
