/*
 * Plain holder for one string, the content, which is set and read through its getter and setter.
 */
package me.drabemex.api.model;

/**
 * Holds the text body parsed from an annotation response.
 */
public class Appreciation {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
