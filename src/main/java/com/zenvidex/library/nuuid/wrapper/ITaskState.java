package com.zenvidex.library.nuuid.wrapper;

/**
 * Receives the outcome of one id lookup.
 */
public interface ITaskState {
    void complete(UuidResult result);
}
