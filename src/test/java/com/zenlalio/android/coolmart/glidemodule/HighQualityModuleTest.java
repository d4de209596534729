package com.zenlalio.android.coolmart.glidemodule;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Glide 4.11 finds HighQualityModule through the manifest's meta-data, as it reads v3-style modules. */
@RunWith(RobolectricTestRunner.class)
public class HighQualityModuleTest {
    @Test
    public void registeredInTheManifest() {
        Context context = RuntimeEnvironment.getApplication();
        boolean found = false;
        for (GlideModule module : new ManifestParser(context).parse()) {
            found |= module instanceof HighQualityModule;
        }
        assertTrue(found);
    }
}
