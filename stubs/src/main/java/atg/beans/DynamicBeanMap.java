// Stand-in for the host platform's DynamicBeanMap: a map view of a repository item's properties,
// so that a page can write ${agent.login}.
package atg.beans;

import atg.repository.RepositoryItem;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public class DynamicBeanMap extends AbstractMap<String, Object> {

  private final Object mBean;

  public DynamicBeanMap(Object pBean) {
    mBean = pBean;
  }

  /**
   * Reads the named property of the wrapped item.
   */
  public Object get(Object pName) {
    return ((RepositoryItem) mBean).getPropertyValue((String) pName);
  }

  /**
   * An item does not list its property names, so the map cannot enumerate them.
   */
  public Set<Entry<String, Object>> entrySet() {
    return Collections.emptySet();
  }
}
