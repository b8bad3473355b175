// Stand-in for the host platform's FrameworkInstance: the agent UI's tabs and the current one.
package atg.svc.framework.repository.beans;

import java.util.List;

public class FrameworkInstance {

  private String mCurrentTabId;
  private List<String> mTabIds;

  public String getCurrentTabId() {
    return mCurrentTabId;
  }

  public void setCurrentTabId(String pCurrentTabId) {
    mCurrentTabId = pCurrentTabId;
  }

  public List<String> getTabIds() {
    return mTabIds;
  }

  public void setTabIds(List<String> pTabIds) {
    mTabIds = pTabIds;
  }
}
