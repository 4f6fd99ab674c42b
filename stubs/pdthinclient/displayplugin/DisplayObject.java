/*
 * Stand-in for the thin client's display element (pdthinclient display plug-in types): a field of
 * a mask that takes its value from an XML node.
 */
package pdthinclient.displayplugin;

import org.w3c.dom.Node;

public interface DisplayObject
{
	void updateValue(Node node);
}
