package com.ff.ads;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface RequestMapper {
    MappedRequest map(BaseQuickAdapter<?, ?> adapter);
}
