package com.ms.sdk.plugin.login.ledou.ui.base;

import com.ms.sdk.plugin.login.ledou.base.BaseTask;

/**
 * Builds a chain of dialogs (init) and hears the task when the chain ends (finish).
 */
public abstract class BaseAssembler<T extends BaseTask> {

    public abstract void init();

    public abstract void finish(T task);
}
