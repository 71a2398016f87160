/*
 * Holds one famous-line record as a Realm model: seven fields for the line's own id, a second line
 * id, its text, and the id and name of both its poet and its poetry. Each public getter and setter
 * routes through a matching realmGet$ or realmSet$ accessor, which on a plain instance just reads
 * or writes the field. A RealmObjectProxy subclass can override those accessors, so callers using
 * getX and setX reach whatever that subclass stores instead of the raw fields.
 */
package me.drabemex.gushiwen.model;

import io.realm.RealmObject;
import io.realm.me_drabemex_gushiwen_model_MingjuRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 名句数据
 */
public class Mingju extends RealmObject implements me_drabemex_gushiwen_model_MingjuRealmProxyInterface {

    private int id;
    private int juId; // 大名句Id
    private String content; // 内容
    private int poetId; // 所属诗人id
    private String poetName; // 所属诗人名字
    private int poetryId; // 所属诗词id
    private String poetryName; // 所属诗词名字

    /**
     * The instanceof test is true only for a RealmObjectProxy subclass, which gets its object
     * context injected here; a plain new Mingju() skips this and keeps its values in the fields.
     */
    public Mingju() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$id rather than the field so an overriding accessor is never bypassed;
     * every getter and setter below follows the same rule.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getJuId() {
        return realmGet$juId();
    }

    public void setJuId(int juId) {
        realmSet$juId(juId);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public int getPoetId() {
        return realmGet$poetId();
    }

    public void setPoetId(int poetId) {
        realmSet$poetId(poetId);
    }

    public String getPoetName() {
        return realmGet$poetName();
    }

    public void setPoetName(String poetName) {
        realmSet$poetName(poetName);
    }

    public int getPoetryId() {
        return realmGet$poetryId();
    }

    public void setPoetryId(int poetryId) {
        realmSet$poetryId(poetryId);
    }

    public String getPoetryName() {
        return realmGet$poetryName();
    }

    public void setPoetryName(String poetryName) {
        realmSet$poetryName(poetryName);
    }

    /**
     * On a plain instance these accessors touch the fields directly with no checks, so a null
     * string is stored and returned unchanged.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$juId() {
        return juId;
    }

    @Override
    public int realmGet$poetId() {
        return poetId;
    }

    @Override
    public String realmGet$poetName() {
        return poetName;
    }

    @Override
    public int realmGet$poetryId() {
        return poetryId;
    }

    @Override
    public String realmGet$poetryName() {
        return poetryName;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$juId(int juId) {
        this.juId = juId;
    }

    @Override
    public void realmSet$poetId(int poetId) {
        this.poetId = poetId;
    }

    @Override
    public void realmSet$poetName(String poetName) {
        this.poetName = poetName;
    }

    @Override
    public void realmSet$poetryId(int poetryId) {
        this.poetryId = poetryId;
    }

    @Override
    public void realmSet$poetryName(String poetryName) {
        this.poetryName = poetryName;
    }
}
