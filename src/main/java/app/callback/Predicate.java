/*
 * Checks one value and answers true or false, usable as a lambda filter.
 */
package app.callback;

public interface Predicate<T>
{

    boolean test(T t);
}
