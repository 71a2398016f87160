/*
 * Stand-in for Realm: the interface of Realm's generated proxies; AC() injects their context. No
 * proxy exists here.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void AC();
}
