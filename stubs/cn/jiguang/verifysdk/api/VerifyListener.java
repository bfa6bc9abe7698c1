package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the one-click login SDK's listener (not served by a registry): the login page's
 * outcome, 6000 with the carrier's token, 6002 when the page was closed.
 */
public interface VerifyListener {
    void onResult(int code, String token, String operator);
}
