/*
 * Maps the language name stored in AppSettings to a Locale and applies it to a context, in one of
 * two ways: by building a new configuration context, or by changing the context's resources in
 * place. Both ways go through getSelectedLocale, and both do nothing when no supported language
 * matches.
 */
package com.priverex.profile.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.config.AppSettings;

import com.priverex.profile.bean.LanguageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Applies the language chosen in settings (stored by name) to a context. The system default,
 * stored as an empty name, leaves the context as it is.
 */
public class ChangeLanguageUtil {

    /**
     * A new list is built on every call; getSelectedLocale scans it in this order and takes the
     * first item whose name equals the stored name.
     */
    public static List<LanguageItem> getSupportLanguages() {
        List<LanguageItem> list = new ArrayList<>();
        list.add(new LanguageItem("en", "English", "English"));
        list.add(new LanguageItem("de", "Deutsch", "German"));
        list.add(new LanguageItem("es", "Español", "Spanish"));
        list.add(new LanguageItem("fr", "Français", "French"));
        list.add(new LanguageItem("pt", "BR", "Português", "Portuguese"));
        list.add(new LanguageItem("ru", "Русский", "Russian"));
        return list;
    }

    /**
     * The locale of the stored language, or null for the system default.
     */
    public static Locale getSelectedLocale() {
        String name = AppSettings.getLanguageName();
        for (LanguageItem item : getSupportLanguages()) {
            if (item.name.equals(name)) {
                // The Locale is built from the item's lang and country fields; the Portuguese
                // entry is the only one created with four constructor arguments.
                return new Locale(item.lang, item.country);
            }
        }
        return null;
    }

    /**
     * From Android N on: a context whose configuration carries the stored language.
     */
    public static Context wrapContext(Context context) {
        Locale locale = getSelectedLocale();
        if (locale == null) {
            return context;
        }
        // Copies the current configuration so that the original context's resources stay
        // unchanged; only the returned context sees the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Before Android N: the stored language is written into the context's own resources.
     */
    public static void updateLanguage(Context context) {
        Locale locale = getSelectedLocale();
        if (locale == null) {
            return;
        }
        Resources resources = context.getResources();
        // Here the live configuration object itself is changed and written back, so every user of
        // these resources sees the new locale.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
