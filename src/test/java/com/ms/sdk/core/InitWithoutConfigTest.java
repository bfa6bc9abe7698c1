/*
 * Runs the app with an application whose assets are the system's, so the SDK finds none of its own
 * config files, and checks that initSDK then fails with -12002.
 */
package com.ms.sdk.core;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ms.sdk.Answer;
import com.ms.sdk.api.MSLDSDK;
import com.talvetro.riko.MainActivity;
import com.talvetro.riko.RikoApplication;

import example.FlutterExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InitWithoutConfigTest.NoConfigApplication.class)
public class InitWithoutConfigTest {

    /**
     * An app whose assets hold no msld/config files.
     */
    public static class NoConfigApplication extends RikoApplication {
        @Override
        public AssetManager getAssets() {
            // The system AssetManager holds only framework assets, none of the app's.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void missingConfigEndsInitWith12002() {
        MainActivity activity = FlutterExample.start();
        Answer outcome = new Answer();
        MSLDSDK.initSDK(activity, outcome);
        // One idle runs the queued init work, so the answer is recorded before the code is read.
        FlutterExample.idle();
        assertEquals(-12002, outcome.code);
    }
}
