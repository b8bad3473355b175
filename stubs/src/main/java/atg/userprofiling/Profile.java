// Stand-in for the host platform's Profile: a repository item that reads from its own data
// source item.
package atg.userprofiling;

import atg.repository.RepositoryItem;

public class Profile implements RepositoryItem {

  private final RepositoryItem mDataSource;

  public Profile(RepositoryItem pDataSource) {
    mDataSource = pDataSource;
  }

  public String getRepositoryId() {
    return mDataSource.getRepositoryId();
  }

  public Object getPropertyValue(String pPropertyName) {
    return mDataSource.getPropertyValue(pPropertyName);
  }
}
