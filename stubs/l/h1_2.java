// Bridge: obfuscated name of androidx.appcompat.widget.Toolbar.OnMenuItemClickListener.
package l;

import androidx.appcompat.widget.Toolbar;

public interface h1_2 extends Toolbar.OnMenuItemClickListener {
}
