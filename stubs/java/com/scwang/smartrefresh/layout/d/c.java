/*
 * Stand-in for SmartRefreshLayout: the refresh listener, b(layout) when a refresh starts.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface c {
    void b(h refreshLayout);
}
