/*
 * Plain holder pairing a numeric poet id with a string object id, with no logic of its own.
 */
package me.drabemex.gushiwen.model;

/**
 * 临时诗人记录
 */
public class TmpPoet {
    private int poetId;
    private String objectId;

    public int getPoetId() {
        return poetId;
    }

    public void setPoetId(int poetId) {
        this.poetId = poetId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
