package io.flutter.plugins;

import com.talvetro.riko.riko_flutter_plugin.RikoFlutterPlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's Flutter plug-ins with the host.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        RikoFlutterPlugin.registerWith(registry.registrarFor(RikoFlutterPlugin.class.getCanonicalName()));
    }
}
