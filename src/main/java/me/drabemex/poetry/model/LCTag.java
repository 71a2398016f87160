/*
 * Backend object of class LCTag whose name is stored under the "name" key; getName and setName
 * read and write that key through AVObject.
 */
package me.drabemex.poetry.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * A tag of poems, as the backend holds it.
 */
@AVClassName("LCTag")
public class LCTag extends AVObject {

    public static final String NAME = "name";

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        put(NAME, name);
    }
}
