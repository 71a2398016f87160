/*
 * Cloud object for the "LCPoet" class: an integer poetId and star, plus name, dynasty, description
 * and image strings, each read and written under the key named in its constant. LoginActivity
 * queries this class by poetId and reads the name of a poet attached to a poem.
 */
package me.drabemex.poetry.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("LCPoet")
public class LCPoet extends AVObject {

    /**
     * Key shared by the accessors and by the LoginActivity query that selects, sorts and filters
     * on "poetId".
     */
    public static final String POETID = "poetId";

    public static final String STAR = "star";

    public static final String NAME = "name";

    public static final String DYNASTY = "dynasty";

    public static final String DESC = "desc";

    public static final String IMAGE = "image";

    public int getPoetId() {
        return getInt(POETID);
    }

    public void setPoetId(int poetId) {
        put(POETID, poetId);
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

    public String getDesc() {
        return getString(DESC);
    }

    public void setDesc(String desc) {
        put(DESC, desc);
    }

    /**
     * The image is stored as a plain string, not as a file object.
     */
    public String getImage() {
        return getString(IMAGE);
    }

    public void setImage(String image) {
        put(IMAGE, image);
    }
}
