/*
 * Checks which user-center tiles a guest sees in the Unity build when the online config turns real
 * name off. The config is edited before Screen.start, so the init that start runs serves the
 * edited copy. The panel's views are then looked up by resource name through Screen.shows and
 * Screen.text, which search the showing dialogs from the top one down.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.guestAccount;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.shows;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.ConfigApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class UserCenterTilesTest {

    @Test
    public void tilesFollowTheConfigAndTheAccount() throws Exception {
        // Set before start, so the config fetched during init already carries it.
        ConfigApi.CONFIG.getJSONObject("serviceConfig").getJSONObject("idsLogin").put("isUserCenterShowRealName", "0");
        MSLDUnityActivity activity = Screen.start();
        String guest = guestAccount(activity);
        activity.showUserCenterPannel(new UnityExample.Reply());

        // The header shows the player id after an "ID" prefix with a full-width colon.
        assertEquals("ID：" + guest, text("tv_user_name"));
        assertTrue(shows("rl_bind_hint"));
        assertTrue(shows("rl_bind_phone"));
        assertTrue(shows("rl_help"));
        assertTrue(shows("rl_switch_account"));
        assertTrue(shows("rl_create_visitor"));
        // No real name by the config; a guest has no password to set.
        assertFalse(shows("rl_authentication"));
        // shows checks once and does not wait, so these negative checks do not poll.
        assertFalse(shows("rl_set_password"));
    }
}
