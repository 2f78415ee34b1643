package setting;

/**
 * Action of one setting row, run when the row is clicked.
 */
public interface ItemClickListener {
    void onClick();
}
