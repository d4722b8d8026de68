// Library stand-in (project name kept): an item handed to a ContentBinder.
package overlay;

public interface ContentItem {
}
