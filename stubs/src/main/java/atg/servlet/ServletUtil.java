// Stand-in for the host platform's ServletUtil: wraps requests and remembers the thread's
// current one.
package atg.servlet;

import javax.servlet.ServletRequest;

public class ServletUtil {

  private static final ThreadLocal<DynamoHttpServletRequest> sCurrentRequest =
    new ThreadLocal<DynamoHttpServletRequest>();

  /**
   * Wraps the request, or returns it when it is wrapped already; it becomes the thread's current
   * request.
   */
  public static DynamoHttpServletRequest getDynamoRequest(ServletRequest pRequest) {
    DynamoHttpServletRequest request = pRequest instanceof DynamoHttpServletRequest
      ? (DynamoHttpServletRequest) pRequest : new DynamoHttpServletRequest(pRequest);
    sCurrentRequest.set(request);
    return request;
  }

  /**
   * The request last wrapped on this thread, or null.
   */
  public static DynamoHttpServletRequest getCurrentRequest() {
    return sCurrentRequest.get();
  }
}
