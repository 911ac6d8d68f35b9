/*
 * Display-only transformation for a text field: each lower-case ASCII letter is drawn as its
 * upper-case partner, while the stored text keeps exactly what was typed.
 */
package base.app.main.ui.settings;

import android.content.Context;
import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the typed country code in upper case while it is entered.
 */
public class CountryCodeTransformation extends ReplacementTransformationMethod {

    /**
     * The two arrays must stay the same length and aligned, because the character at index i of
     * LOWER is drawn as UPPER[i].
     */
    public static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    public static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public CountryCodeTransformation(Context context) {
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
