package bindingbase;

/**
 * A view binding: the holder of a layout's views, reached from its root.
 */
public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}
