/*
 * Stand-in for SmartRefreshLayout: the load-more listener, c(layout) when a load starts.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface a_2 {
    void c(h refreshLayout);
}
