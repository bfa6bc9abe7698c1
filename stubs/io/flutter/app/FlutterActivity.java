/*
 * Hands plug-ins registrars sharing one in-memory messenger that maps each channel to its handler.
 */
package io.flutter.app;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's FlutterActivity (the Flutter engine is not part of this build): an
 * Activity that registers plug-ins and carries their method channels. What the Dart side would
 * send is sent with {@link #getMessenger()}.send(channel, call, result).
 */
public class FlutterActivity extends Activity implements PluginRegistry {

    private final BinaryMessenger messenger = new BinaryMessenger() {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                result.notImplemented();
            } else {
                // Runs synchronously on the caller's thread, unlike Flutter, whose method-call
                // handlers run on the platform thread.
                handler.onMethodCall(call, result);
            }
        }
    };

    public BinaryMessenger getMessenger() {
        return messenger;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Activity activity() {
                return FlutterActivity.this;
            }

            @Override
            public Context context() {
                return getApplicationContext();
            }

            @Override
            public String lookupKeyForAsset(String asset) {
                return "flutter_assets/" + asset;
            }
        };
    }
}
