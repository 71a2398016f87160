/*
 * Mutable holder for a single text value, null until setContent is called.
 */
package me.drabemex.model;

public class Translation {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
