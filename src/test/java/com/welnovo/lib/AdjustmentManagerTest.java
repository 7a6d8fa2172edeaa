package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beauty.common.NotifySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Native graphics mode is needed so that compress and decodeByteArray work on real JPEG data.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentManagerTest {
    @Test
    public void presetByStoredIndex() {
        AdjustmentManager manager = AdjustmentManager.getInstance();
        // Before anything is stored there is no preset.
        assertNull(manager.getAdjustment());

        // The index is stored under the hidden key ""
        NotifySettings.put(RuntimeEnvironment.getApplication(), "", "3");
        // The same instance reads the stored index again on each call. Index 3 selects this
        // preset.
        Adjustment adjustment = manager.getAdjustment();
        assertEquals(-5, adjustment.level);
        assertEquals(-30.0F, adjustment.offsetX, 0);
        assertEquals(50.0F, adjustment.offsetY, 0);

        // A non-numeric index gives null instead of throwing.
        NotifySettings.put(RuntimeEnvironment.getApplication(), "", "x");
        assertNull(manager.getAdjustment());
    }
}
