/*
 * Stand-in for Realm: the change listener, under the shortened name its callers use; aK receives
 * the object.
 */
package io.realm;

public interface p {
    void aK(Object object);
}
