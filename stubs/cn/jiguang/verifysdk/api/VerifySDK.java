package cn.jiguang.verifysdk.api;

/**
 * Stand-in for the one-click login SDK's instance entry (not served by a registry).
 */
public class VerifySDK {

    private static final VerifySDK INSTANCE = new VerifySDK();

    public static VerifySDK getInstance() {
        return INSTANCE;
    }

    public void dismissLoginAuthActivity() {
        JVerificationInterface.dismissLoginAuthActivity();
    }
}
