// Bridge: obfuscated name of androidx.recyclerview.widget.RecyclerView.ViewHolder.
package f0;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class W_2 extends RecyclerView.ViewHolder {
    public W_2(View itemView) { super(itemView); }
}
