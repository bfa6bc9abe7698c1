/*
 * Checks that a player whose stored agreement versions are older than the served ones sees the
 * agreement box on the login panel unchecked.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import static com.ms.sdk.plugin.login.ledou.ui.Screen.panelSettles;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.start;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.until;
import static com.ms.sdk.plugin.login.ledou.ui.Screen.view;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.ms.sdk.base.utils.SPUtils;
import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;

import example.UnityExample;
import gateway.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In a class of its own, as the app keeps the agreements it has fetched for the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MSUnityApplication.class)
public class AgreementVersionTest {

    @Test
    public void aPlayerWhoAgreedTo2_9IsAskedAgainFor2_10() throws Exception {
        MSLDUnityActivity activity = start();
        for (String served : new String[]{"getUserAgreement", "getPrivacyPolicy"}) {
            // Both agreement endpoints on the gateway are routed to serve version 2.10 before the
            // panel asks for them. JSONObject.put returns the same object, so the calls chain.
            GatewayServer.route("/public-gateway/ms-pcsys/sdk_/privacyAgreement/" + served,
                    call -> new JSONObject().put("version", "2.10").put("content", "<p>协议</p>"));
        }
        SPUtils agreed = SPUtils.getInstance("agreement_file_name");
        // Stored as if the player had agreed to version 2.9 of both documents.
        agreed.put("user_agreement_version_value", "2.9");
        agreed.put("private_agreement_version_value", "2.9");
        activity.showLoginPannel(new UnityExample.Reply());
        panelSettles();
        CheckBox box = view("ms_img_check_agreement");
        // Compared as strings or as decimals, 2.10 ranks below 2.9. The box is still expected to
        // end unchecked, so the stored 2.9 does not count as agreement to the served 2.10.
        until(() -> !box.isChecked());

        assertFalse(box.isChecked());
    }
}
