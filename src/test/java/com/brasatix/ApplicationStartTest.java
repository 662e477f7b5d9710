package com.brasatix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01, first step: the Application named by the manifest is created and its onCreate runs. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationRunsOnCreate() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrasatixApplication);
        assertSame(RuntimeEnvironment.getApplication(), BrasatixApplication.getAppContext());
        assertNotNull(BrasatixApplication.getSettings());
        assertNotNull(BrasatixApplication.getStorage());
        assertNotNull(BrasatixApplication.getSyncManager());
        assertNotNull(BrasatixApplication.getPushManager());
    }
}
