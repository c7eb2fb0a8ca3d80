/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package app.callback;

public interface MarkerListener {
}
