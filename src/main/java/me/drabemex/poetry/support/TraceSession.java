package me.drabemex.poetry.support;

/**
 * Wrapper class to record trace data
 */

public class TraceSession {

    /**
     * Holds only the event name given to startTrace; it is set once and never changed.
     */
    private String name;

    public TraceSession(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
