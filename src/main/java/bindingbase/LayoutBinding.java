package bindingbase;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding: the holder of a layout's views, reached from its root.
 */
public interface LayoutBinding extends ViewBinding {
}
