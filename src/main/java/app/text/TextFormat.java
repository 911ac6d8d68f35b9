/*
 * Joins any values into one string by appending each in order; a null part appears as the text
 * null.
 */
package app.text;

/**
 * String building without format patterns.
 */
public class TextFormat {

    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /**
     * Appends to the caller's builder, which keeps the parts afterwards. Returns the builder's
     * whole content, including any text it already held.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
