/*
 * Wraps a context so that its resources use the app's chosen language. wrap reads the stored
 * language, or fills it from the device setting and saves it when it is empty. It then applies a
 * package-specific restriction and the Chinese region rule, sets the default Locale and the
 * configuration, and returns the wrapper around the resulting context.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageContextWrapper extends ContextWrapper {
    public LanguageContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        String language = QsmPreference.getInstance(context).getLanguageType(context);

        if (language == null || language.isEmpty()) {
            language = QsmUtils.getLangCodeByDeviceSetting(context);

            QsmPreference.getInstance(context).setLanguageType(language);
        }

        // For the package name compared here, only languages starting with "ja" are kept; every
        // other language becomes "en".
        if (context.getPackageName().equals("jp.qoo10.android.qsm")) {
            if (!language.startsWith("ja")) {
                language = "en";
            }
        }

        String country;
        // Example: "zh" and "zh-hk" give zh_TW, and any other "zh..." code such as "zh-cn" gives
        // zh_CN; non-Chinese languages keep the country of the current locale.
        if (language.startsWith("zh")) {
            if (language.equals("zh") || language.equals("zh-hk")) {
                country = "TW";
            } else {
                country = "CN";
            }

            language = "zh";
        } else {
            country = context.getResources().getConfiguration().locale.getCountry();
        }


        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        if (!language.equals("")) {
            Locale newLocale = new Locale(language, country);
            Locale.setDefault(newLocale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(newLocale);
            } else {
                configuration.locale = newLocale;
            }

            // From API 17 on, a new context carrying the configuration replaces the original;
            // older versions update the existing resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context = context.createConfigurationContext(configuration);
            } else {
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            }
        }

        return new LanguageContextWrapper(context);
    }
}
