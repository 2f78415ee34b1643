package item;

/**
 * The views an entry is shown in.
 */
public class ItemHolder {
}
