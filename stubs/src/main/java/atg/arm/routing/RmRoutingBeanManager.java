// Stand-in for the host platform's ARM routing manager: content kept in memory by target key.
package atg.arm.routing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RmRoutingBeanManager {

  private final Map<String, Object> mContent = new ConcurrentHashMap<String, Object>();

  public void addContent(String pTargetKey, Object pContent) {
    mContent.put(pTargetKey, pContent);
  }

  /**
   * Returns the content targeted to the key, or null for an unknown key.
   */
  public Object getContentFromTargetContent(String pTargetKey) {
    return mContent.get(pTargetKey);
  }
}
