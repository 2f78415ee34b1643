/*
 * Marker interface with two type parameters and no methods to implement.
 */
package app.callback;

public interface BiCallback<T1, T2> {
}
