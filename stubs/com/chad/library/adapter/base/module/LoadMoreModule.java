// Stand-in for BaseRecyclerViewAdapterHelper 3.x module.LoadMoreModule (com.chad.library): marks an adapter that loads more.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
