// Stand-in for the SmartRefreshLayout library (not served by any registry): the type the refresh listener is
// handed; the app calls its methods on SmartRefreshLayout itself.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
