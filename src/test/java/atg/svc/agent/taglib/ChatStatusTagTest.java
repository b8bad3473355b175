/*
 * Tests that ChatStatusTag keeps one chat status in the state holder, and that outside the chat
 * window it moves the framework's current tab off chatTab to the tab after it. Each test starts
 * from tabs ticketsTab, chatTab and searchTab, with chatTab current, stored in the state holder
 * under FRAMEWORK_INSTANCE.
 */
package atg.svc.agent.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import atg.nucleus.Nucleus;
import atg.svc.framework.repository.beans.FrameworkInstance;
import atg.svc.repository.service.StateHolderService;
import atg.svc.ui.chat.AgentChatStatus;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChatStatusTagTest extends TagTestSupport {

  /**
   * JUnit creates a new test instance for each test method, so a status stored by one test is not
   * seen by the next.
   */
  private final StateHolderService stateHolder = new StateHolderService();
  private final FrameworkInstance framework = new FrameworkInstance();

  /** ChatStatusTag reads once, as it loads, whether chat is installed. */
  @BeforeClass
  public static void installChat() {
    Nucleus.getGlobalNucleus().register("/atg/chat/ChatManager", new Object());
  }

  @Before
  public void registerStateHolder() {
    framework.setTabIds(Arrays.asList("ticketsTab", "chatTab", "searchTab"));
    framework.setCurrentTabId("chatTab");
    stateHolder.setWindowAttribute("FRAMEWORK_INSTANCE", framework);
    nucleus.register("/atg/svc/repository/service/StateHolderService", stateHolder);
  }

  private AgentChatStatus exportStatus() throws Exception {
    ChatStatusTag tag = new ChatStatusTag();
    tag.setId("chat");
    run(tag);
    return (AgentChatStatus) pageContext.getAttribute("chat");
  }

  @Test
  public void exportsTheStoredStatusAndMovesOffTheChatTab() throws Exception {
    AgentChatStatus status = exportStatus();
    // The exported status is the one kept under CHAT_UI_STATUS_KEY, and the tab moved from chatTab
    // to the following searchTab.
    assertSame(status, stateHolder.getAttribute(ChatStatusTag.CHAT_UI_STATUS_KEY));
    assertEquals("searchTab", framework.getCurrentTabId());
  }

  @Test
  public void statusIsKeptAndTabMovesOnlyOutsideTheChatWindow() throws Exception {
    AgentChatStatus first = exportStatus();
    // A second run exports the stored status instead of creating a new one.
    assertSame(first, exportStatus());

    framework.setTabIds(Arrays.asList("ticketsTab", "chatTab"));
    framework.setCurrentTabId("chatTab");
    exportStatus();
    // With chatTab last in the list there is no next tab, so the current tab becomes null.
    assertNull("chatTab last: no tab follows", framework.getCurrentTabId());

    // Once the stored status says the chat window is open, the current tab is left on chatTab.
    first.setChatWindow(true);
    framework.setCurrentTabId("chatTab");
    exportStatus();
    assertEquals("chatTab", framework.getCurrentTabId());
  }
}
