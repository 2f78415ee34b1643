package item;

/**
 * An entry a style is bound to.
 */
public class Item {
}
