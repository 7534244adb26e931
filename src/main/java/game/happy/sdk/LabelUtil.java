package game.happy.sdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's labels, which switch ads on and off and set their timings. The label set named N is
 * the app's asset N.properties. Without init, or for a label the set lacks, each label has its
 * default: a switch is on, a number is the default the caller gives.
 */
public class LabelUtil {

    private static LabelUtil labelUtil;

    public static synchronized LabelUtil getInstance() {
        if (labelUtil == null) {
            labelUtil = new LabelUtil();
        }
        return labelUtil;
    }

    private final Properties labels = new Properties();

    public void init(Context context, String labelName) {
        // Cleared first so no label of an earlier set survives into the next, even when the new
        // set is missing.
        labels.clear();
        try (InputStream in = context.getAssets().open(labelName + ".properties")) {
            labels.load(in);
        } catch (IOException e) {
            // A missing set is only logged; every label then takes its default.
            Log.e("LabelUtil", "no label set " + labelName, e);
        }
    }

    /**
     * A switch is on unless its label is false.
     */
    public boolean labelValue(Context context, String name) {
        // Only the exact trimmed text false turns a switch off; FALSE, 0 or no label leave it on.
        return !"false".equals(labels.getProperty(name, "true").trim());
    }

    public int labelValue(Context context, String name, int defaultValue) {
        try {
            // An absent or non-numeric label gives the default: cpsj is 60 with example, else the
            // 7 passed.
            return Integer.parseInt(labels.getProperty(name, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
