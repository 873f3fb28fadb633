/*
 * Holds a builder's id and name, set once by the constructor and not changed afterwards.
 */
package com.lannevel.parser;

/**
 * A builder of projects: its id and name, from a builder list answer.
 */
public class ProjectBuilder {

    private String builderId;
    private String name;

    public ProjectBuilder(String builderId, String name) {
        this.builderId = builderId;
        this.name = name;
    }
}
