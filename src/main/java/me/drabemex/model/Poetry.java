/*
 * Plain mutable record for one poem, filled field by field through setters and read through
 * getters; it also stores the author's numeric id, two further ids and a favorite flag that lives
 * only in memory.
 */
package me.drabemex.model;

import java.util.ArrayList;
import java.util.List;

public class Poetry {
    // id of poetry
    private int id;
    /**
     * The int ids default to 0 until a setter runs, so 0 cannot be told apart from an id that was
     * never filled in.
     */
    private int authorId;
    private int fanyiId;
    private int shangxiId;
    private String name;     // name of poetry
    private String content;  // content of poetry
    private String dynasty;  // dynasty of poetry's author
    private String author;   // author of poetry
    private String subject;  // subject of poetry
    private String source;   // source of poetry
    /**
     * Starts as an empty list so getTags never returns null unless setTags(null) is called;
     * getTags returns the list itself, so callers' changes affect this object.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * transient keeps this flag out of Java serialization, so a restored object starts with
     * favorite false.
     */
    private transient boolean favorite;
    private String remark;
    private String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getFanyiId() {
        return fanyiId;
    }

    public void setFanyiId(int fanyiId) {
        this.fanyiId = fanyiId;
    }

    public int getShangxiId() {
        return shangxiId;
    }

    public void setShangxiId(int shangxiId) {
        this.shangxiId = shangxiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        // Prints only the ids and name, for example Poetry{id=7, authorId=3, fanyiId=0,
        // shangxiId=0, name='Spring'}; content, tags and the other text fields are left out.
        return "Poetry{" +
                "id=" + id +
                ", authorId=" + authorId +
                ", fanyiId=" + fanyiId +
                ", shangxiId=" + shangxiId +
                ", name='" + name + '\'' +
                '}';
    }
}
