/*
 * Stand-in for Realm (its engine is native and can't run here): the base of a model object. An
 * object that no Realm manages is always valid.
 */
package io.realm;

public abstract class RealmObject {

    public boolean isValid() {
        return true;
    }
}
