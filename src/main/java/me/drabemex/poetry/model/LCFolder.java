/*
 * Cloud object for the "LCFolder" class, holding a name and a list of poems; each getter and
 * setter reads or writes one key through AVObject.
 */
package me.drabemex.poetry.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.List;

@AVClassName("LCFolder")
public class LCFolder extends AVObject {

    public static final String NAME = "name";

    public static final String LIST = "list";

    public String getName() {
        return getString(NAME);
    }

    public void setName(String name) {
        put(NAME, name);
    }

    /**
     * Typed read of the "list" array as LCPoetry objects.
     */
    public List<LCPoetry> getList() {
        return getList(LIST, LCPoetry.class);
    }

    public void setList(List<LCPoetry> list) {
        put(LIST, list);
    }
}
