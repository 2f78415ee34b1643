/*
 * Maps one input value of type T to a result of type R.
 */
package app.callback;

public interface Function<T, R>
{
    R apply(T t);
}
