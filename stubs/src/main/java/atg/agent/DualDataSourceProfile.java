// Stand-in for the host platform's DualDataSourceProfile: while an alternate data source is set,
// its properties are read from that item.
package atg.agent;

import atg.repository.RepositoryItem;
import atg.userprofiling.Profile;
import atg.userprofiling.ProfileTools;

public class DualDataSourceProfile extends Profile {

  private RepositoryItem mAlternateDataSource;

  public DualDataSourceProfile(RepositoryItem pDataSource) {
    super(pDataSource);
  }

  public void setAlternateDataSource(RepositoryItem pItem, ProfileTools pProfileTools) {
    mAlternateDataSource = pItem;
  }

  public void unsetAlternateDataSource() {
    mAlternateDataSource = null;
  }

  public Object getPropertyValue(String pPropertyName) {
    return mAlternateDataSource != null
      ? mAlternateDataSource.getPropertyValue(pPropertyName) : super.getPropertyValue(pPropertyName);
  }
}
