/*
 * Plays WeChat's side of the exchange inside Robolectric tests, so the app's OpenSDK calls reach
 * something that looks installed and answers. install registers WeChat's package and the provider
 * under the authority the OpenSDK queries. received drains the activities the app started and
 * returns what the app sent. answer builds WeChat's reply with the OpenSDK's own sender and
 * delivers it to WXEntryActivity. Calls go in that order: install before the app sends, received
 * after it sends, answer after received; the static launched array persists between tests until a
 * later provider query replaces it.
 */
package com.ms.sdk.plugin.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.talvetro.riko.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import example.FlutterExample;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat app on the device, which is not here: installs its package (signed with WeChat's
 * certificate, which the OpenSDK checks) and its provider, reads what the app sent it, and answers
 * the app's WXEntryActivity as WeChat does, through the OpenSDK's own channel.
 */
public class WeChatApp {

    /**
     * Serves as the installed package name, the filter in received and the package name the
     * answering context reports, so all three agree.
     */
    static final String PACKAGE = "com.tencent.mm";
    /**
     * Hex text of the certificate bytes; Signature(String) parses the hex pairs into bytes.
     */
    static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * What the app last asked WeChat's provider to launch: app id, program, page, type, ext data.
     */
    public static String[] launched;

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        // Exactly one signature is set, the one built from CERTIFICATE.
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // create runs the provider's onCreate and registers it under this authority, so OpenSDK
        // queries on that authority reach Provider.query.
        Robolectric.buildContentProvider(Provider.class).create("com.tencent.mm.sdk.comm.provider");
    }

    /**
     * WeChat's provider, as far as launching a mini program goes.
     */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the mini-program launch path is served; a query on any other path gets null.
            if (!"/launchWXMiniprogram".equals(uri.getPath())) return null;
            // Keeps the caller's array itself, not a copy; each launch overwrites the previous
            // one.
            launched = selectionArgs;
            // A non-null cursor with no columns and no rows.
            return new MatrixCursor(new String[0]);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The extras of the last request the app sent to WeChat, or null.
     */
    public static Bundle received() {
        // Polls for up to 300 rounds. Each round runs pending work, drains every started activity
        // and sleeps 10 ms while nothing has matched, so a missing request returns null after
        // roughly three seconds.
        Application app = RuntimeEnvironment.getApplication();
        Bundle last = null;
        // The OpenSDK may check the app on a thread of its own before it starts WeChat.
        for (int i = 0; i < 300 && last == null; i++) {
            FlutterExample.idle();
            // The whole queue is drained: intents for other packages are consumed and dropped, and
            // if two requests to WeChat are queued, the second one's extras win.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                    last = intent.getExtras();
                }
            }
            try {
                if (last == null) Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and lets the loop go on to its next round.
                Thread.currentThread().interrupt();
            }
        }
        return last;
    }

    /**
     * Hands the response to the app's WXEntryActivity, as WeChat does.
     */
    public static void answer(BaseResp resp) {
        // A one-element array, so the anonymous context below can hand the captured intent back.
        final Intent[] sent = new Intent[1];
        // Wraps the application but reports WeChat's package name as its own and keeps started
        // intents instead of launching them, so MMessageActV2 builds the reply as if WeChat sent
        // it.
        Context wechat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to the package of the app under test.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = new Bundle();
        // Writes the response's fields, including its transaction, into the bundle the reply
        // carries.
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp";
        args.launchMode = 1;
        // The intent send builds reaches the overridden startActivity and lands in sent[0]; if no
        // intent is started, sent[0] stays null and the next line throws NullPointerException.
        MMessageActV2.send(wechat, args);
        // The captured intent never passed through the system, so the token extra is added here,
        // before the activity receives it.
        sent[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup takes WXEntryActivity through create, start and resume with the reply intent;
        // idling then runs whatever the activity posted.
        Robolectric.buildActivity(WXEntryActivity.class, sent[0]).setup();
        FlutterExample.idle();
    }
}
