package holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.oreo.R;

/** A row of the tools list: the tool's icon and title in a clickable container. */
public class ToolViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final View container;

    public ToolViewHolder(Context context, View view) {
        super(view);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        container = view.findViewById(R.id.container);
    }
}
