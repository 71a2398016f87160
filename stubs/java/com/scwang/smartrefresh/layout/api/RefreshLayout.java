/*
 * Stand-in for SmartRefreshLayout (its support-library build is not served): the refresh layout
 * as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
