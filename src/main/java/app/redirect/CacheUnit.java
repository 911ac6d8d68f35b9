/*
 * Declares two cache unit values, TIME and NUM; the enum carries no fields or behavior.
 */
package app.redirect;

public enum CacheUnit {
    TIME,
    NUM
}
