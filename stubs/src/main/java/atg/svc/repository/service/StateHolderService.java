// Stand-in for the host platform's StateHolderService: window attributes kept in memory.
package atg.svc.repository.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateHolderService {

  private final Map<String, Object> mAttributes = new ConcurrentHashMap<String, Object>();

  public Object getAttribute(String pKey) {
    return mAttributes.get(pKey);
  }

  public void setWindowAttribute(String pKey, Object pValue) {
    mAttributes.put(pKey, pValue);
  }
}
