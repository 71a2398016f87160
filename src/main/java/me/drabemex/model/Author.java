/*
 * Mutable holder for one poet: a numeric id, a name, a summary, a picture address and an HTML
 * biography. Setters fill it and getters read it back, and none of the setters checks or changes
 * its input.
 */
package me.drabemex.model;

/**
 * One poet as parsed from an author page or a search result.
 */
public class Author {
    private int id;
    private String name;
    private String desc;         // summary, ending in the "N篇诗文" suffix
    private String imageUrl;     // picture of the poet
    private String introduction; // biography, as HTML

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Only the id and the name go into the text, so the long fields stay out of it; for example,
     * id 5 and name A give Author{id=5, name='A'}.
     */
    @Override
    public String toString() {
        return "Author{id=" + id + ", name='" + name + "'}";
    }
}
