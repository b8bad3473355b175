// Stand-in for the host platform's Nucleus: components registered under their paths, in memory.
package atg.nucleus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Nucleus {

  private static final Nucleus sGlobalNucleus = new Nucleus();

  private final Map<String, Object> mComponents = new ConcurrentHashMap<String, Object>();

  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /**
   * Registers a component under its path; a null component removes the path.
   */
  public void register(String pPath, Object pComponent) {
    if (pComponent == null) {
      mComponents.remove(pPath);
    } else {
      mComponents.put(pPath, pComponent);
    }
  }

  /**
   * Returns the component registered under the path, or null when there is none.
   */
  public Object resolveName(String pPath) {
    return mComponents.get(pPath);
  }
}
