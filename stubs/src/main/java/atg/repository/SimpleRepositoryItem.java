// Stand-in for a host platform repository item: an id and its properties, in memory.
package atg.repository;

import java.util.HashMap;
import java.util.Map;

public class SimpleRepositoryItem implements RepositoryItem {

  private final String mRepositoryId;
  private final Map<String, Object> mProperties = new HashMap<String, Object>();

  public SimpleRepositoryItem(String pRepositoryId) {
    mRepositoryId = pRepositoryId;
  }

  public String getRepositoryId() {
    return mRepositoryId;
  }

  public Object getPropertyValue(String pPropertyName) {
    return mProperties.get(pPropertyName);
  }

  public void setPropertyValue(String pPropertyName, Object pValue) {
    mProperties.put(pPropertyName, pValue);
  }

  public String toString() {
    return mRepositoryId;
  }
}
