package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the one-click login SDK's listener (not served by a registry): the number
 * pre-fetch's outcome, 7000 when the carrier holds the device's number.
 */
public interface PreLoginListener {
    void onResult(int code, String message);
}
