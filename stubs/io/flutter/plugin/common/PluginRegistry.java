package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Flutter's PluginRegistry (the Flutter engine is not part of this build).
 */
public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();

        Context context();

        String lookupKeyForAsset(String asset);
    }
}
