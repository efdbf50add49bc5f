package com.dorvobex.iptv.player.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under a plain Application, so the app's own startup does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeLibClassTest {

    /** Without its native library the bridge lists no package, so the start's package check fails. */
    @Test
    public void withoutLibraryNoPackageIsListed() {
        assertEquals(0, NativeLibClass.packageArrayFromJNI().length);
    }
}
