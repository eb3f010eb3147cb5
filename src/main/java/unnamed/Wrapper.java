package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Looks up string resources of the app's package, optionally in a given locale. */
public class Wrapper {
    public Context context;

    /** The string resource named key, or null if there is none; locale null means the default. */
    public String lookup(String key, String locale) {
        Context localized = context;
        if (locale != null) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            localized = context.createConfigurationContext(config);
        }
        Resources resources = localized.getResources();
        int id = resources.getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
