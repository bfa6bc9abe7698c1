package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.core.callback.MSLDCallback;
import com.talvetro.ip.SDKWarpper;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.bugly.crashreport.CrashReport;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Does the JS side's part and no more, on a plain host as a Weex app would have it: starts the
 * gateway stand-in and the host app and activity under Robolectric (the host forwards MSLDSDK.App
 * and MSLDSDK.Act, starts Bugly, calls initSDK and then SDKWarpper.onSDKInitFinish), creates the module with a
 * Weex instance on that activity, and calls the methods listed in the input file (a method name,
 * then its JSON argument, one a line), printing what each JSCallback receives (numbered in the
 * order the method takes them: for a login, 1 resolves and 2 rejects). A Bundle argument
 * is built from the JSON's entries, as the host's push receiver hands it over.
 * <p>
 * mvn -B -q test-compile exec:exec@weex -Dcalls=examples/weex-calls.txt
 */
public class WeexExample {

    public static void main(String[] args) {
        System.setProperty("example.calls", args[0]);
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * The host app: forwards its hooks to the SDK and starts its crash reporter, whose server is
     * pointed at this machine.
     */
    public static class HostApplication extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            MSLDSDK.App.attachBaseContext(this, base);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            MSLDSDK.App.onCreate(this);
            CrashReport.setServerUrl("http://127.0.0.1:" + GatewayServer.PORT + "/bugly");
            CrashReport.initCrashReport(this, "riko", true);
        }
    }

    /** The host activity: starts the SDK and tells the module when it is up. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MSLDSDK.Act.onCreate(this, savedInstanceState);
            MSLDSDK.initSDK(this, new MSLDCallback() {
                @Override
                public void onSuccess(String message, Object data) {
                    SDKWarpper.isSDKInited = true;
                    if (SDKWarpper.last != null) SDKWarpper.last.onSDKInitFinish(0, message);
                }

                @Override
                public void onFail(int code, String message, Object data) {
                    if (SDKWarpper.last != null) SDKWarpper.last.onSDKInitFinish(code, message);
                }
            });
        }

        @Override
        protected void onResume() {
            super.onResume();
            MSLDSDK.Act.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            MSLDSDK.Act.onPause(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            MSLDSDK.Act.onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            MSLDSDK.Act.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = HostApplication.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            SDKWarpper module = start();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("example.calls")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int space = line.indexOf(' ');
                String method = space < 0 ? line : line.substring(0, space);
                String json = space < 0 ? null : FlutterExample.withCodes(line.substring(space + 1));
                System.out.println(method + " -> " + call(module, method, json));
            }
        }
    }

    /**
     * Starts the host, the player allowing storage when the SDK asks, and creates the module on
     * its activity, as Weex does for a page.
     */
    public static SDKWarpper start() {
        GatewayServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        SDKWarpper module = new SDKWarpper();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        return module;
    }

    /**
     * Calls the module's method of that name with the JSON argument (if it takes one) and a
     * recording JSCallback for each callback it takes; waits up to ten seconds for one to answer.
     */
    public static Calls call(SDKWarpper module, String name, String json) throws Exception {
        return send(module, name, json).await();
    }

    /**
     * Calls the method as {@link #call} does, without waiting for its answer.
     */
    public static Calls send(SDKWarpper module, String name, String json) throws Exception {
        Method method = null;
        for (Method m : SDKWarpper.class.getMethods()) {
            if (m.getName().equals(name)) method = m;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        Calls calls = new Calls();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == JSCallback.class) {
                values[i] = calls.callback();
            } else if (types[i] == Bundle.class) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> e : JSON.parseObject(json).entrySet()) {
                    bundle.putString(e.getKey(), String.valueOf(e.getValue()));
                }
                values[i] = bundle;
            } else {
                values[i] = JSON.parseObject(json);
            }
        }
        method.invoke(module, values);
        FlutterExample.idle();
        return calls;
    }

    /** What the JSCallbacks of one call received, in order. */
    public static class Calls {
        public final List<String> answers = new ArrayList<>();
        public final List<Object> data = new ArrayList<>();
        int waiting;

        /** Waits up to ten seconds for a callback to answer, if the method took one. */
        public Calls await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (answers.isEmpty() && waiting > 0 && System.currentTimeMillis() < end) {
                FlutterExample.idle();
                Thread.sleep(20);
            }
            return this;
        }

        JSCallback callback() {
            final int index = ++waiting;
            return new JSCallback() {
                @Override
                public void invoke(Object value) {
                    record("callback " + index, value);
                }

                @Override
                public void invokeAndKeepAlive(Object value) {
                    record("callback " + index + " (kept)", value);
                }
            };
        }

        void record(String which, Object value) {
            answers.add(which + ": " + value);
            data.add(value);
            System.out.println("  " + which + ": " + value);
        }

        /** The last answer's data as JSON, or null. */
        public JSONObject last() {
            Object value = data.isEmpty() ? null : data.get(data.size() - 1);
            return value instanceof JSONObject ? (JSONObject) value : null;
        }

        @Override
        public String toString() {
            return answers.isEmpty() ? "no answer" : answers.toString();
        }
    }
}
