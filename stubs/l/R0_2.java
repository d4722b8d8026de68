// Bridge: obfuscated name of androidx.appcompat.widget.SearchView.OnQueryTextListener.
package l;

import androidx.appcompat.widget.SearchView;

public interface R0_2 extends SearchView.OnQueryTextListener {
}
