/*
 * Plain holder for a tag's name and object id. Each is a string with a getter and a setter, and
 * neither setter checks its input.
 */
package me.drabemex.gushiwen.model;

public class TmpTag {

    private String name;
    private String objectId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
