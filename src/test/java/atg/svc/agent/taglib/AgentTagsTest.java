/*
 * Unit tests for the agent tags that read Nucleus components or request data: targeted content,
 * the last search request, outcome display names, search availability and CRM parameter copying.
 * Each test puts what the tag needs in the Nucleus or passes it by setter. It then runs the tag
 * through TagTestSupport.run and checks the page attribute or component state the tag leaves
 * behind. The Nucleus instance is shared across tests, so each test registers every component it
 * relies on itself.
 */
package atg.svc.agent.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atg.arm.routing.RmRoutingBeanManager;
import atg.repository.RepositoryItem;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.agent.crmintegration.TicketingIntegrationService;
import atg.svc.agent.environment.EnvironmentTools;
import atg.svc.agent.ui.AgentUIConfiguration;
import atg.svc.agent.ui.formhandlers.textsearch.SearchFormHandler;
import atg.svc.agent.ui.formhandlers.textsearch.SearchRequest;
import atg.svc.search.AgentSearchTools;
import atg.ticketing.TicketingManager;
import atg.workflow.OutcomeDescriptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class AgentTagsTest extends TagTestSupport {

  /**
   * Registers a new configuration and routing manager on each call, so the ARM flag of one call
   * does not carry over to the next. It then returns the attribute the tag exported under id
   * "content".
   */
  private Object getContent(boolean pArmInstalled, String pPrimaryKey) throws Exception {
    AgentUIConfiguration configuration = new AgentUIConfiguration();
    configuration.setArmInstalled(pArmInstalled);
    nucleus.register("/atg/svc/agent/ui/AgentUIConfiguration", configuration);
    RmRoutingBeanManager routing = new RmRoutingBeanManager();
    routing.addContent("welcome", "Welcome");
    nucleus.register("/atg/arm/routing/RmRoutingBeanManager", routing);
    GetContentTag tag = new GetContentTag();
    tag.setId("content");
    tag.setPrimaryKey(pPrimaryKey);
    run(tag);
    return pageContext.getAttribute("content");
  }

  @Test
  public void getContentExportsTheTargetedContent() throws Exception {
    assertEquals("Welcome", getContent(true, "welcome"));
  }

  @Test
  public void getContentWithArmOffOrAnUnknownKey() throws Exception {
    // With ARM off the result is null even for a known key. With ARM on, an unknown key throws
    // instead of exporting the null that the routing manager returns for it.
    assertNull(getContent(false, "welcome"));
    try {
      getContent(true, "unknown");
      fail("an unknown key must throw");
    } catch (ContainerJspException expected) {
    }
  }

  @Test
  public void getLastSearchRequestSetsTheToken() throws Exception {
    SearchFormHandler handler = new SearchFormHandler();
    handler.setSearchRequest(new SearchRequest());
    GetLastSearchRequestTag tag = new GetLastSearchRequestTag();
    tag.setSearchFormHandler(handler);
    // The tag writes the token into the handler's SearchRequest, which is why a request is set on
    // the handler first.
    tag.setRequestChainToken("chain-1");
    run(tag);
    assertEquals("chain-1", handler.getSearchRequest().getRequestChainToken());
  }

  @Test
  public void getOutcomeDisplayNameUsesTheRequestLocale() throws Exception {
    // Overrides getLocale so the request reports French whatever the mock's default locale is.
    MockHttpServletRequest request = new MockHttpServletRequest() {
      public Locale getLocale() {
        return Locale.FRENCH;
      }
    };
    OutcomeDescriptor outcome = new OutcomeDescriptor("Resolved");
    outcome.setDisplayName(Locale.FRENCH, "Resolu");
    GetOutcomeDisplayNameTag tag = new GetOutcomeDisplayNameTag();
    tag.setId("name");
    tag.setOutcomeDescriptor(outcome);
    MockPageContext frenchPage = new MockPageContext(new MockServletContext(), request);
    tag.setPageContext(frenchPage);
    // Calls doStartTag on a separate French page context instead of using run, because run always
    // binds the shared pageContext and its default request.
    tag.doStartTag();
    assertEquals("Resolu", frenchPage.getAttribute("name"));
  }

  @Test
  public void isSearchAvailableReadsTheEnvironmentNameAttribute() throws Exception {
    AgentSearchTools tools = new AgentSearchTools();
    tools.addLiveProfileSearchEnvironment("production");
    IsSearchAvailableTag tag = new IsSearchAvailableTag();
    tag.setAgentSearchTools(tools);
    // The search environment name given here is the name of a page attribute. The tag reads "env"
    // and checks its value against the live environments.
    tag.setSearchEnvironmentName("env");
    tag.setParam("available");
    pageContext.setAttribute("env", "production");
    run(tag);
    assertEquals(Boolean.TRUE, pageContext.getAttribute("available"));
    // Running the same tag again after the attribute changes shows that the value is read on each
    // run. "staging" is not live, so the result becomes FALSE.
    pageContext.setAttribute("env", "staging");
    run(tag);
    assertEquals(Boolean.FALSE, pageContext.getAttribute("available"));
  }

  @Test
  public void setCRMAgentParamsCopiesParamsAndActivatesTheTicket() throws Exception {
    RepositoryItem customer = item("customer1", "firstName", "Carol");
    RepositoryItem ticket = item("ticket1", "user", customer);
    TicketingManager tickets = new TicketingManager();
    tickets.addTicket(ticket);
    nucleus.register("/atg/svc/agent/crmintegration/TicketingIntegrationService",
      new TicketingIntegrationService(tickets, "crm"));
    EnvironmentTools environment = EnvironmentTools.getInstance();
    environment.setTicketingManager(tickets);

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("ticketId", "ticket1");
    params.put("topics", "billing");
    params.put("other", "kept");
    // The tag finds the parameter map as a request attribute stored under the integration
    // service's path.
    pageContext.getRequest().setAttribute("/atg/svc/agent/crmintegration/CRMServiceAgentRequestParams", params);
    // The map has no "op" entry; the assertion below shows that the tag leaves this earlier value
    // in place instead of clearing it.
    pageContext.setAttribute("op", "earlier");
    run(new SetCRMAgentParamsTag());

    assertEquals("ticket1", pageContext.getAttribute("ticketId"));
    // The "topics" parameter is exported under the name crmTopics.
    assertEquals("billing", pageContext.getAttribute("crmTopics"));
    assertEquals("earlier", pageContext.getAttribute("op"));
    // ticketId and topics are removed from the map once copied. Only "other", which the tag does
    // not copy, remains, giving size 1.
    assertEquals("copied params leave the map", 1, params.size());
    assertFalse(params.containsKey("topics"));
    // The ticket found by id becomes both the active and the viewed ticket. Its "user" item
    // becomes both the active and the viewed customer profile.
    assertSame(ticket, environment.getActiveTicket());
    assertSame(ticket, environment.getViewTicket());
    assertSame(customer, environment.getActiveCustomerProfile());
    assertSame(customer, environment.getViewCustomerProfile());
  }
}
