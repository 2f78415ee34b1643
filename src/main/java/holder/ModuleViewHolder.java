package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view one explore module created.
 */
public class ModuleViewHolder extends RecyclerView.ViewHolder {

    public ModuleViewHolder(View itemView) {
        super(itemView);
    }
}
