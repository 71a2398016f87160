/*
 * Stand-in for Realm: the generated accessor interface of the Mingju model, under the shortened
 * name it has.
 */
package io.realm;

public interface g {
    String realmGet$content();

    int realmGet$id();

    int realmGet$juId();

    int realmGet$poetId();

    String realmGet$poetName();

    int realmGet$poetryId();

    String realmGet$poetryName();

    void realmSet$content(String content);

    void realmSet$id(int id);

    void realmSet$juId(int juId);

    void realmSet$poetId(int poetId);

    void realmSet$poetName(String poetName);

    void realmSet$poetryId(int poetryId);

    void realmSet$poetryName(String poetryName);
}
