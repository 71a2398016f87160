/*
 * Stand-in for SmartRefreshLayout (its support-library build is not served): the refresh layout
 * as its listeners see it, under the shortened name the callers use.
 */
package com.scwang.smartrefresh.layout.a;

public interface h {
}
