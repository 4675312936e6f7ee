/*
 * Declares one call that returns a BaseLoadMoreModule for a given BaseQuickAdapter.
 */
package com.ff.ads;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public interface RequestMapper {
    BaseLoadMoreModule map(BaseQuickAdapter<?, ?> adapter);
}
