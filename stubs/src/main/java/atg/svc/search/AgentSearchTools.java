// Stand-in for the host platform's AgentSearchTools: the environments where live profile search
// is available.
package atg.svc.search;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AgentSearchTools {

  private final Set<String> mLiveProfileSearchEnvironments = new CopyOnWriteArraySet<String>();

  public void addLiveProfileSearchEnvironment(String pEnvironmentName) {
    mLiveProfileSearchEnvironments.add(pEnvironmentName);
  }

  public boolean isLiveProfileSearchAvailable(String pEnvironmentName) {
    return mLiveProfileSearchEnvironments.contains(pEnvironmentName);
  }
}
