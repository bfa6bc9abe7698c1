package com.idsky.zenvidex.utilities.component.share.obs;

import java.util.HashMap;

/**
 * The result of one report posted through DlogPlugin.post.
 */
public interface PostListener {
    void onSuccess(HashMap result);

    void onFail(String errMsg);
}
