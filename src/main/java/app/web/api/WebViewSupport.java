/*
 * Empty marker interface that declares no methods.
 */
package app.web.api;

public interface WebViewSupport {

}
