/*
 * Tests the tags that export messages and activities from the MessageService in the Nucleus, and
 * the tag that converts text to HTML. A fresh service is registered before each test, and the
 * builder methods make tags that all export under "result". Each case checks that the exported
 * object is the very one stored. The failure test checks that a null ticket or activity, or a
 * missing service, makes each tag throw ContainerJspException.
 */
package atg.svc.agent.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atg.arm.respond.bean.Message;
import atg.arm.respond.service.MessageService;
import atg.arm.ticketing.messagestore.ResponseType;
import atg.repository.RepositoryItem;
import atg.servlet.jsp.ContainerJspException;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;

public class MessageTagsTest extends TagTestSupport {

  private static final String MESSAGE_SERVICE = "/atg/arm/service/message/MessageService";

  private final MessageService messageService = new MessageService();
  /**
   * This ticket has no customer; the message tests need only the item itself.
   */
  private final RepositoryItem ticket = item("ticket1", "user", null);
  private final RepositoryItem activity = item("activity1", "type", "outbound");

  @Before
  public void registerMessageService() {
    nucleus.register(MESSAGE_SERVICE, messageService);
  }

  private GetMessageTag getMessage(RepositoryItem pActivity) {
    GetMessageTag tag = new GetMessageTag();
    tag.setId("result");
    tag.setActivity(pActivity);
    return tag;
  }

  private GetUnfinishedMessageTag getUnfinishedMessage(RepositoryItem pTicket) {
    GetUnfinishedMessageTag tag = new GetUnfinishedMessageTag();
    tag.setId("result");
    tag.setTicket(pTicket);
    return tag;
  }

  private GetOutboundWorkInProgressActivityTag getWorkInProgress(RepositoryItem pTicket) {
    GetOutboundWorkInProgressActivityTag tag = new GetOutboundWorkInProgressActivityTag();
    tag.setId("result");
    tag.setTicket(pTicket);
    return tag;
  }

  @Test
  public void getMessageExportsTheActivitysMessage() throws Exception {
    Message message = new Message("hello");
    messageService.addMessage(activity, message);
    run(getMessage(activity));
    assertSame(message, pageContext.getAttribute("result"));
  }

  @Test
  public void getUnfinishedMessageExportsTheTicketsDraft() throws Exception {
    Message draft = new Message("draft");
    messageService.addUnfinishedMessage(ticket, draft);
    run(getUnfinishedMessage(ticket));
    assertSame(draft, pageContext.getAttribute("result"));
  }

  @Test
  public void getOutboundWorkInProgressActivityExportsTheAgentResponse() throws Exception {
    // The activity is stored under the pair of the ticket and AGENT_RESPONSE, which is what this
    // tag asks the service for.
    messageService.addWorkInProgressActivity(ticket, ResponseType.AGENT_RESPONSE, activity);
    run(getWorkInProgress(ticket));
    assertSame(activity, pageContext.getAttribute("result"));
  }

  @Test
  public void missingInputOrServiceThrows() throws Exception {
    assertThrows(getMessage(null));
    assertThrows(getUnfinishedMessage(null));
    assertThrows(getWorkInProgress(null));

    // Registering null at the service path leaves no service, so the same tags must now throw even
    // with valid input.
    nucleus.register(MESSAGE_SERVICE, null);
    assertThrows(getMessage(activity));
    assertThrows(getUnfinishedMessage(ticket));
    assertThrows(getWorkInProgress(ticket));
  }

  /**
   * Any other exception escapes and fails the test, and a tag that does not throw reaches fail.
   */
  private void assertThrows(Tag pTag) throws Exception {
    try {
      run(pTag);
      fail(pTag.getClass().getSimpleName() + " must throw");
    } catch (ContainerJspException expected) {
    }
  }

  @Test
  public void convertTextToHtmlExportsTheHtml() throws Exception {
    ConvertTextToHtmlTag tag = new ConvertTextToHtmlTag();
    tag.setId("html");
    // Covers each escape and a line break: & becomes &amp;, quotes become &quot;, the newline
    // becomes <br>, and the angle brackets around b become &lt; and &gt;.
    tag.setText("Tom & \"Jerry\"\n<b>");
    run(tag);
    assertEquals("Tom &amp; &quot;Jerry&quot;<br>&lt;b&gt;", pageContext.getAttribute("html"));
  }
}
