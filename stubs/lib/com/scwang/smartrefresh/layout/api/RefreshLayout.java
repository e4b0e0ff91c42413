// Stand-in for the SmartRefreshLayout library (not served by any registry): the pull-to-refresh view's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout setEnableLoadmore(boolean enabled);
}
