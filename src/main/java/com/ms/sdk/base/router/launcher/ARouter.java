/*
 * Routes SDK calls by Uri to providers created reflectively at init from RouteTable. Init must run
 * before navigation, since load fills the tables that arrive reads. A sync Postcard is dispatched
 * at once and its provider's return value comes back. An async one walks the interceptor list by
 * index through callbacks, returns null, and reports through the postcard's callback.
 */
package com.ms.sdk.base.router.launcher;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.facade.template.IInterceptorGroup;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.routes.RouteTable;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Finds the provider of a route group and hands it the call. Async calls pass the interceptors
 * first, in priority order; sync calls go straight to the provider.
 */
public final class ARouter {
    private static final String TAG = "ARouter";

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built router.
     */
    private static volatile ARouter instance;
    private static boolean logOpen;
    private static boolean debuggable;

    private final Map<String, IProvider> providers = new HashMap<>();
    private final Map<String, IMethodContact> contacts = new HashMap<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();
    private DegradeService degradeService;

    private ARouter() {
    }

    public static ARouter getInstance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public static synchronized void openLog() {
        logOpen = true;
    }

    public static synchronized void openDebug() {
        debuggable = true;
    }

    /**
     * Creates each provider, interceptor and the degrade service once and loads them.
     */
    public static synchronized void init(Application application) {
        getInstance().load(application);
    }

    private synchronized void load(Context context) {
        // Clearing first makes a second init rebuild the tables rather than add to them.
        providers.clear();
        contacts.clear();
        interceptors.clear();
        for (String[] route : RouteTable.PROVIDERS) {
            try {
                Class<?> providerClass = Class.forName(route[1]);
                // The dispatcher class is looked up before the provider is made, so a group
                // without its dispatcher never has its provider created or loaded. For example,
                // LoginProvider needs ARouter$$Contact$$LoginProvider.
                IMethodContact contact = (IMethodContact) Class.forName(
                        RouteTable.CONTACT_PREFIX + providerClass.getSimpleName()).newInstance();
                IProvider provider = (IProvider) providerClass.newInstance();
                provider.load(context);
                providers.put(route[0], provider);
                contacts.put(route[0], contact);
            } catch (ClassNotFoundException e) {
                // A missing class means the module is not in the build, so it is only logged when
                // logging is on. Any other failure skips the group but is always logged.
                log("no module for group " + route[0]);
            } catch (Exception e) {
                Log.e(TAG, "group " + route[0] + " failed to load", e);
            }
        }
        // The TreeMap sorts by ascending priority. Two interceptors with the same priority share
        // one key, and only the last one put survives.
        Map<Integer, Class<? extends IInterceptor>> byPriority = new TreeMap<>();
        for (String group : RouteTable.INTERCEPTOR_GROUPS) {
            try {
                ((IInterceptorGroup) Class.forName(group).newInstance()).loadInto(byPriority);
            } catch (ClassNotFoundException e) {
                log("no interceptor group " + group);
            } catch (Exception e) {
                Log.e(TAG, "interceptor group " + group + " failed to load", e);
            }
        }
        // Interceptors are instantiated in that order, so the list index is the run order. A
        // failed one is skipped and the rest move up.
        for (Class<? extends IInterceptor> interceptorClass : byPriority.values()) {
            try {
                IInterceptor interceptor = interceptorClass.newInstance();
                interceptor.load(context);
                interceptors.add(interceptor);
            } catch (Exception e) {
                Log.e(TAG, "interceptor " + interceptorClass.getName() + " failed to load", e);
            }
        }
        try {
            degradeService = (DegradeService) Class.forName(RouteTable.DEGRADE).newInstance();
            degradeService.load(context);
        } catch (Exception e) {
            Log.e(TAG, "degrade service failed to load", e);
        }
        log("init: " + providers.keySet() + ", " + interceptors.size() + " interceptors");
    }

    public Postcard build(Context context, MethodType methodType, Uri uri, SDKRouterCallBack callBack) {
        return new Postcard(context, methodType, uri, callBack);
    }

    /**
     * A sync call still hands its route a callback, one that only logs.
     */
    public Postcard build(Context context, MethodType methodType, Uri uri) {
        // This callback only logs, so sync callers take the result from navigation's return value.
        return build(context, methodType, uri, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                log("sync onSuccess: " + message);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                log("sync onFail: " + code + " " + message);
            }
        });
    }

    public Object navigation(Postcard postcard) {
        log("navigation: " + postcard.getSdkUrl());
        if (postcard.getMethodType() == MethodType.SYNCHRONIZED) {
            return arrive(postcard);
        }
        // The chain may finish later, so an async call always returns null here.
        intercept(0, postcard);
        return null;
    }

    private void intercept(final int index, Postcard postcard) {
        // An interceptor that continues with null ends the chain without reaching the route.
        if (postcard == null) {
            log("interceptor " + (index - 1) + " continued with no postcard");
            return;
        }
        // Past the last interceptor, including when there are none, the call reaches its provider.
        if (index >= interceptors.size()) {
            arrive(postcard);
            return;
        }
        interceptors.get(index).process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard next) {
                // The index is captured, so each onContinue moves to the next interceptor with
                // whatever postcard this one passed on.
                intercept(index + 1, next);
            }

            @Override
            public void onInterrupt(Object exception) {
                // Interrupting only logs; the postcard's callback hears neither success nor
                // failure from the router.
                log("interrupted by " + interceptors.get(index).getClass().getSimpleName() + ": " + exception);
            }
        });
    }

    private Object arrive(Postcard postcard) {
        String modulePath = postcard.getModulePath();
        // Splits on the last slash. login/doLogin gives group login and method doLogin, and a/b/c
        // gives group a/b. A path with no slash, such as login, gives login for both.
        int slash = modulePath.lastIndexOf('/');
        String group = slash < 0 ? modulePath : modulePath.substring(0, slash);
        String method = modulePath.substring(slash + 1);
        IProvider provider = providers.get(group);
        IMethodContact contact = contacts.get(group);
        if (provider == null || contact == null) {
            // A group with no loaded provider or dispatcher goes to the degrade service and yields
            // null.
            degradeService.onLost(postcard.getmActivityContext(), postcard);
            return null;
        }
        // The Uri passed is rebuilt from the current parameters, so values added by interceptors
        // reach the provider.
        return contact.contact(postcard.getmActivityContext(), provider, method, postcard.getUri(),
                postcard.getSdkRouterCallBack());
    }

    private static void log(String message) {
        if (logOpen || debuggable) {
            Log.i(TAG, message);
        }
    }
}
