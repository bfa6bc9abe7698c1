/*
 * Holds a single trial flag, which toString reports as text.
 */
package com.ms.sdk.core.bean;

public class MSLDConfig {
    public boolean isTrial;

    @Override
    public String toString() {
        return "MSLDConfig: isTrial = " + isTrial;
    }
}
