/*
 * Cloud object for the "LCPoetry" class: a numeric id and star, text for name, dynasty, content
 * and style, a pointer to its LCPoet and a list of LCTag objects. Reads and writes go through
 * AVObject under the key constants. LoginActivity finds a poem by poetryId and includes the poet
 * and tags pointers so that their fields are filled.
 */
package me.drabemex.poetry.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.List;

@AVClassName("LCPoetry")
public class LCPoetry extends AVObject {

    public static final String POETRYID = "poetryId";

    public static final String STAR = "star";

    public static final String NAME = "name";

    public static final String DYNASTY = "dynasty";

    public static final String CONTENT = "content";

    public static final String STYLE = "style";

    /**
     * Holds a reference to an LCPoet rather than its fields; those are present only when a query
     * includes "poet".
     */
    public static final String POET = "poet";

    public static final String TAGS = "tags";

    public int getPoetryId() {
        return getInt(POETRYID);
    }

    public void setPoetryId(int poetryId) {
        put(POETRYID, poetryId);
    }

    public int getStar() {
        return getInt(STAR);
    }

    public void setStar(int star) {
        put(STAR, star);
    }

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        put(NAME, name);
    }

    public String getDynasty() {
        return getString(DYNASTY);
    }

    public void setDynasty(String dynasty) {
        put(DYNASTY, dynasty);
    }

    public String getContent() {
        return getString(CONTENT);
    }

    public void setContent(String content) {
        put(CONTENT, content);
    }

    public String getStyle() {
        return getString(STYLE);
    }

    public void setStyle(String style) {
        put(STYLE, style);
    }

    /**
     * getAVObject with a class argument is declared to throw, so callers must catch it, as the try
     * block in LoginActivity does.
     */
    public LCPoet getPoet() throws Exception {
        return getAVObject(POET, LCPoet.class);
    }

    public void setPoet(LCPoet poet) {
        put(POET, poet);
    }

    /**
     * Returns the "tags" array typed as LCTag; the list can be empty, so callers that index into
     * it must allow for that.
     */
    public List<LCTag> getTags() {
        return getList(TAGS, LCTag.class);
    }

    public void setTags(List<LCTag> tags) {
        put(TAGS, tags);
    }
}
