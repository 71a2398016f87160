/*
 * Two-way answer: either a mingju passed as an Object, or the error.
 */
package me.drabemex.poetry.util;

/**
 * Answer of MingjuRepository.randomMingjuSync: a Mingju, or the failure.
 */
public interface MingjuCallback {
    void onResponse(Object mingju);

    void onFailure(Throwable t);
}
