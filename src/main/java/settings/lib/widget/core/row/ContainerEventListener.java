package settings.lib.widget.core.row;

/**
 * Told when a row of the setting container is clicked or its toggle changes.
 */
public interface ContainerEventListener {
    void onItemClick(int id);

    void onToggleChanged(int id, boolean isChecked);
}
