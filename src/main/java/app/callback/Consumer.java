/*
 * Callback that takes one value and returns nothing, usable as a lambda target.
 */
package app.callback;

public interface Consumer<T>
{
    void accept(T t);
}
