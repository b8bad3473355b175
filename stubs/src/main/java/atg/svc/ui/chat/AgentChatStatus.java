// Stand-in for the host platform's AgentChatStatus.
package atg.svc.ui.chat;

public class AgentChatStatus {

  private boolean mChatWindow;

  public boolean isChatWindow() {
    return mChatWindow;
  }

  public void setChatWindow(boolean pChatWindow) {
    mChatWindow = pChatWindow;
  }
}
