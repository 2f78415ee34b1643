/*
 * Declares an empty class with no fields, members or behaviour.
 */
package listeners

class DataCallback
