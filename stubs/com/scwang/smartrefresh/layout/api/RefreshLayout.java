// Replacement for the pull-to-refresh library's RefreshLayout interface (1.x API; the library is
// not served in a form that loads here): the type handed to the refresh / load-more listeners,
// implemented by SmartRefreshLayout. The app never calls anything on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
