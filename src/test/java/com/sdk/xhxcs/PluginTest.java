/*
 * Checks how PluginUtil prepares the plugin APK. The bundled asset is copied under the files
 * directory, and DLPluginManager loads a read-only copy in the cache directory. An update file
 * replaces the main copy, and an unreadable main file is replaced by the bundled one. The
 * resources built from the plugin path must contain the plugin's own string.
 */
package com.sdk.xhxcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.dlhm.sdk.dynamic.internal.DLPluginManager;
import com.mg.gamesdk.utils.PluginResourceManager;
import com.mg.gamesdk.utils.PluginUtil;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;

/** Job 9: the bundled plugin is prepared, updated and loaded, and its resources are built. */
public class PluginTest extends AppTest {

    private int load() {
        // Initialises again on each call and returns the version code of the package the manager
        // now holds.
        new PluginUtil().init(app);
        return DLPluginManager.getInstance().getDlPluginPackage().packageInfo.versionCode;
    }

    private int versionOf(File apk) {
        return app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0).versionCode;
    }

    @Test
    public void bundledPluginIsPreparedLoadedAndItsResourcesBuilt() throws Exception {
        PluginUtil plugin = new PluginUtil();
        plugin.init(app);
        File main = new File(app.getFilesDir(), "mg_plugin/mg_plugin.apk");
        File cached = new File(app.getCacheDir(), "mg_plugin_readonly.apk");
        assertEquals(main.getPath(), plugin.getPluginApkPath());
        assertEquals(1, versionOf(main));
        // The copy that gets loaded must have no owner write permission.
        assertFalse(Files.getPosixFilePermissions(cached.toPath()).contains(PosixFilePermission.OWNER_WRITE));
        assertEquals(cached.getPath(), DLPluginManager.getInstance().getDlPluginPackage().path);
        assertEquals(1, DLPluginManager.getInstance().getDlPluginPackage().packageInfo.versionCode);

        PluginResourceManager.injectPluginResources(app, plugin.getPluginApkPath());
        Resources resources = PluginResourceManager.getPluginResources();
        // The lookup uses the plugin's package name, not the app's, so a nonzero id shows the
        // plugin resources were built.
        int name = resources.getIdentifier("mg_plugin_name", "string", "com.mg.sdkplugin");
        assertTrue(name != 0);
    }

    // Each test writes a path before the host first parses it: Robolectric keeps an archive's
    // first parse per path, which a real device does not.
    @Test
    public void updateFileReplacesThePluginAndStays() throws Exception {
        File update = new File(app.getFilesDir(), "mg_plugin/mg_plugin_update.apk");
        update.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/mg_plugin_v2.apk")) {
            Files.copy(in, update.toPath());
        }
        // The update file is applied at load, giving version 2.
        assertEquals(2, load());
        update.delete();
        // Version 2 remains after the update file is gone, so the update had replaced the main
        // file.
        assertEquals(2, load());
    }

    @Test
    public void unreadablePluginIsReplacedByTheBundledOne() throws Exception {
        File main = new File(app.getFilesDir(), "mg_plugin/mg_plugin.apk");
        main.getParentFile().mkdirs();
        // Three bytes cannot parse as an APK.
        Files.write(main.toPath(), new byte[] {1, 2, 3});
        assertEquals(1, load());
        try (InputStream in = app.getAssets().open("mg_plugin.apk")) {
            // The main file must be restored byte for byte from the bundled asset.
            assertTrue(Arrays.equals(in.readAllBytes(), Files.readAllBytes(main.toPath())));
        }
    }
}
