// Stand-in for the host platform's AgentUIConfiguration.
package atg.svc.agent.ui;

public class AgentUIConfiguration {

  private boolean mArmInstalled;

  public boolean isArmInstalled() {
    return mArmInstalled;
  }

  public void setArmInstalled(boolean pArmInstalled) {
    mArmInstalled = pArmInstalled;
  }
}
