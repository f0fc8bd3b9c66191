/*
 * Base class for the Robolectric tests. Before each test it clears the static state kept by the
 * SDK, the plugin manager, preferences, SdkServer and the TapTap classes. It offers helpers to
 * edit manifest meta-data, start the game activity, find views by resource name, read the next
 * started activity, and run code that would call System.exit. Static fields are read and written
 * by reflection, which also reaches private ones.
 */
package com.sdk.xhxcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dlhm.sdk.dynamic.internal.DLPluginManager;
import com.mg.gamesdk.MGGameSDK;
import com.mg.gamesdk.server.SdkServer;
import com.mg.gamesdk.util.PreferenceUtil;
import com.mg.gamesdk.util.ResourceUtil;
import com.mg.sqsdk.MainActivity;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;

/** Shared set-up: a fresh app state, manifest meta-data edits and a trap for System.exit. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetState() throws Exception {
        // Robolectric gives each test a fresh application, but static fields outlive it, so each
        // is reset here before any test code runs.
        app = RuntimeEnvironment.getApplication();
        setStatic(PreferenceUtil.class, "sharedPreferences", null);
        setStatic(MGGameSDK.class, "sInstance", null);
        setStatic(DLPluginManager.class, "sInstance", null);
        setStatic(TapTapLogin.class, "sAccount", null);
        // Resets SdkServer's paid flag. The next line clears the private UIDS map through
        // reflection because it cannot be named directly.
        setStatic(SdkServer.class, "paid", false);
        ((Map<?, ?>) getStatic(SdkServer.class, "UIDS")).clear();
        // The recorded logins, roles and uploads are emptied, so checks on index 0 or on emptiness
        // see only the current test's calls.
        SdkServer.LOGINS.clear();
        SdkServer.ROLES.clear();
        SdkServer.UPLOADS.clear();
        TapTapSdk.sdkOptions = null;
        TapTapSdk.eventOptions = null;
        TapTapEvent.userId = null;
        TapTapEvent.PURCHASES.clear();
    }

    @After
    public void releaseExitTrap() {
        // Also cleared after each test, as a second guard beside the finally block in exits.
        System.setSecurityManager(null);
    }

    /** Sets a manifest meta-data value, or removes it when value is null. */
    protected void meta(String key, String value) {
        // Edits the package info that Robolectric's package manager returns, which XmlUtil reads.
        // Values the activity reads at start must be set before startGame.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (value == null) {
            metaData.remove(key);
        } else {
            metaData.putString(key, value);
        }
    }

    protected static MainActivity startGame() {
        // setup drives the activity through create, start and resume, so its start-up has run when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static View view(View root, String name) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), name));
    }

    /**
     * Returns null when the activity started nothing; otherwise returns the class named by the
     * intent's component.
     */
    protected static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /** Runs action; a System.exit inside it throws SecurityException instead of ending the JVM. */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        // Only exit is refused; every other permission check passes, so the action otherwise runs
        // normally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // A SecurityException from any source counts as an exit, not only the one thrown by
            // checkExit.
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works because the field is static.
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
