// Stand-in for the host platform's request wrapper: resolves names in request scope, then in
// the global Nucleus.
package atg.servlet;

import atg.nucleus.Nucleus;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;

public class DynamoHttpServletRequest extends ServletRequestWrapper {

  public DynamoHttpServletRequest(ServletRequest pRequest) {
    super(pRequest);
  }

  /**
   * Returns the request attribute named by the path, else the global component at that path.
   */
  public Object resolveName(String pPath) {
    Object value = getAttribute(pPath);
    return value != null ? value : Nucleus.getGlobalNucleus().resolveName(pPath);
  }

  /**
   * Components here are registered by the host side, so there is nothing to create and the flag
   * changes nothing.
   */
  public Object resolveName(String pPath, boolean pCreate) {
    return resolveName(pPath);
  }
}
