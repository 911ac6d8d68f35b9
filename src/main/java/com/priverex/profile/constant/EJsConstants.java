/*
 * Holds a JavaScript snippet that clears the page body's HTML.
 */
package com.priverex.profile.constant;

public class EJsConstants {

    public static String ERROR_JS_SRC = "document.body.innerHTML=\"\"";
}
