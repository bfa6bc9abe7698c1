/*
 * A receiver of messages posted to the SDK's notify bus.
 */
package com.ms.sdk.base.event.notify;

public interface IMsldNotify {
    void notify(MsldMessage msg);
}
