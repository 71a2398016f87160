package me.drabemex.model;

/**
 * Holds the text body parsed from an annotation response.
 */
public class Annotation2 {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
