package row;

/**
 * Extra action run when a setting row is clicked.
 */
public interface RowAction {
    void perform();
}
