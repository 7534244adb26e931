/*
 * Checks LabelUtil against the asset label sets off and example and against a set that does not
 * exist.
 */
package game.happy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton is shared, so each init here replaces whatever set was loaded before.
     */
    private final LabelUtil labels = LabelUtil.getInstance();

    @Test
    public void labelsComeFromTheNamedSetElseTheirDefaults() {
        // In the off set, banner reads false, icon is on by default, and sptlsj and cpsj fall back
        // to the caller's 7.
        labels.init(app, "off");
        assertFalse(labels.labelValue(app, "banner"));
        assertTrue(labels.labelValue(app, "icon"));
        assertEquals(7, labels.labelValue(app, "sptlsj", 7));
        assertEquals(7, labels.labelValue(app, "cpsj", 7));
        // init clears the previous set first, so cpsj now reads the example set's 60.
        labels.init(app, "example");
        assertEquals(60, labels.labelValue(app, "cpsj", 7));
        // A missing asset is only logged and leaves the set empty, so every label is back to its
        // default.
        labels.init(app, "missing");
        assertTrue(labels.labelValue(app, "banner"));
        assertEquals(7, labels.labelValue(app, "cpsj", 7));
    }
}
