package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.talvetro.riko.MainActivity;

import gateway.GatewayServer;
import gateway.PlayerApi;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does the Dart side's part and no more: starts the gateway stand-in, then RikoApplication and MainActivity under Robolectric
 * and sends each call of the input file (a method name, then JSON arguments, one a line) through
 * the channel that GeneratedPluginRegistrant registered, printing each reply.
 * <p>
 * mvn -B -q test-compile exec:exec@flutter -Dcalls=examples/flutter-calls.txt
 */
public class FlutterExample {

    public static final String CHANNEL = "riko_flutter_plugin";

    public static void main(String[] args) {
        System.setProperty("example.calls", args[0]);
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            MainActivity activity = start();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("example.calls")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int space = line.indexOf(' ');
                String method = space < 0 ? line : line.substring(0, space);
                Object arguments = space < 0 ? null : toJava(new JSONObject(withCodes(line.substring(space + 1))));
                System.out.println(method + " -> " + call(activity, method, arguments));
            }
        }
    }

    /**
     * "{code:PHONE}" stands for the SMS code the gateway stand-in sent to PHONE, as the player
     * would read it off the phone.
     */
    static String withCodes(String json) {
        Matcher m = Pattern.compile("\\{code:(\\d+)\\}").matcher(json);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, String.valueOf(PlayerApi.codeFor(m.group(1))));
        return m.appendTail(sb).toString();
    }

    /**
     * Starts the app as a device would, the player allowing storage when the SDK asks.
     */
    public static MainActivity start() {
        return launch().get();
    }

    public static ActivityController<MainActivity> launch() {
        GatewayServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Sends one call and waits up to ten seconds for its reply.
     */
    public static Reply call(MainActivity activity, String method, Object arguments) {
        return send(activity, method, arguments).await();
    }

    /**
     * Sends one call without waiting, for a reply that waits on another app's answer.
     */
    public static Reply send(MainActivity activity, String method, Object arguments) {
        Reply reply = new Reply();
        activity.getMessenger().send(CHANNEL, new MethodCall(method, arguments), reply);
        idle();
        return reply;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * JSON as the Flutter codec hands it over: objects as HashMap, arrays as lists.
     */
    public static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    public static class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public Object value;
        public String code;
        public String message;

        /**
         * Waits up to ten seconds for the reply.
         */
        public Reply await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                idle();
                if (!done) sleep(20);
            }
            return this;
        }

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            done = true;
        }

        @Override
        public void notImplemented() {
            code = "notImplemented";
            done = true;
        }

        @Override
        public String toString() {
            if (!done) return "no reply";
            return code == null ? "success " + value : "error " + code + " " + message;
        }
    }
}
