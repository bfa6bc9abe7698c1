package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ms.sdk.plugin.unity.MSLDUnityActivity;
import com.ms.sdk.plugin.unity.MSUnityApplication;
import com.ms.sdk.plugin.unity.callback.IMsCallBack;
import com.ms.sdk.plugin.unity.callback.INotifyCallBack;

import gateway.GatewayServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the C# side's part and no more: starts the gateway stand-in, then MSUnityApplication and
 * MSLDUnityActivity under Robolectric, and calls the activity's public methods listed in the input
 * file (a method name, then its arguments as a JSON array, one a line), handing each an
 * IMsCallBack / INotifyCallBack that prints what comes back.
 * <p>
 * mvn -B -q test-compile exec:exec@unity -Dcalls=examples/unity-calls.txt
 */
public class UnityExample {

    public static void main(String[] args) {
        System.setProperty("example.calls", args[0]);
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = MSUnityApplication.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            MSLDUnityActivity activity = start();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("example.calls")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int space = line.indexOf(' ');
                String method = space < 0 ? line : line.substring(0, space);
                JSONArray json = space < 0 ? new JSONArray() : new JSONArray(FlutterExample.withCodes(line.substring(space + 1)));
                Object[] args = new Object[json.length()];
                for (int i = 0; i < args.length; i++) args[i] = json.get(i);
                System.out.println(method + " -> " + call(activity, method, args));
            }
        }
    }

    /**
     * Starts the game as a device would, the player allowing storage when the SDK asks.
     */
    public static MSLDUnityActivity start() {
        return launch().get();
    }

    public static ActivityController<MSLDUnityActivity> launch() {
        GatewayServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MSLDUnityActivity> controller = Robolectric.buildActivity(MSLDUnityActivity.class).setup();
        FlutterExample.idle();
        return controller;
    }

    /**
     * Calls the public method of that name with the given arguments, adding the callback it takes
     * last; waits up to ten seconds for an IMsCallBack's first answer.
     */
    public static Reply call(MSLDUnityActivity activity, String name, Object... args) throws Exception {
        Method method = null;
        for (Method m : MSLDUnityActivity.class.getMethods()) {
            if (m.getName().equals(name)) method = m;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        Reply reply = new Reply();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IMsCallBack.class) values[i] = reply;
            else if (types[i] == INotifyCallBack.class) values[i] = reply;
            else values[i] = args[i];
        }
        reply.value = method.invoke(activity, values);
        boolean waits = types.length > 0 && types[types.length - 1] == IMsCallBack.class;
        long end = System.currentTimeMillis() + 10000;
        do {
            FlutterExample.idle();
            if (waits && reply.count == 0) Thread.sleep(20);
        } while (waits && reply.count == 0 && System.currentTimeMillis() < end);
        return reply;
    }

    public static class Reply implements IMsCallBack, INotifyCallBack {
        public volatile int count;
        public Object value;
        public int code;
        public String msg;
        public Object data;

        @Override
        public void onCallBack(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            count++;
            System.out.println("  callback (" + code + ", " + msg + ", " + data + ")");
        }

        @Override
        public void onNotify(int code, String data) {
            this.code = code;
            this.data = data;
            count++;
            System.out.println("  notify (" + code + ", " + data + ")");
        }

        @Override
        public String toString() {
            return count == 0 ? "returned " + value : "(" + code + ", " + msg + ", " + data + ")";
        }
    }
}
