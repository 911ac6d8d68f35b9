/*
 * Empty interface that declares no methods or constants.
 */
package app.gallery.gesture;

public interface GestureCallbackD {
}
