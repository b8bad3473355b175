/*
 * Starts an embedded Tomcat that serves the example web application, after filling the global
 * Nucleus and a few static holders with sample data: agents, a customer ticket, messages, chat tab
 * state and search settings. main and the test both go through start. start calls
 * registerSampleData first, so every component is in place before any request arrives. It then
 * creates a fresh base folder, binds the port and mounts example/webapp at the root context.
 */
package atg.svc.agent.example;

import atg.agent.DualDataSourceProfile;
import atg.arm.respond.bean.Message;
import atg.arm.respond.service.MessageService;
import atg.arm.routing.RmRoutingBeanManager;
import atg.arm.ticketing.messagestore.ResponseType;
import atg.epub.pubtools.service.PublishingService;
import atg.epub.pubtools.service.PublishingServiceFactory;
import atg.epub.pubtools.service.UserUtils;
import atg.nucleus.Nucleus;
import atg.repository.SimpleRepository;
import atg.repository.SimpleRepositoryItem;
import atg.svc.agent.crmintegration.TicketingIntegrationService;
import atg.svc.agent.environment.EnvironmentTools;
import atg.svc.agent.ui.AgentUIConfiguration;
import atg.svc.agent.ui.formhandlers.textsearch.SearchFormHandler;
import atg.svc.agent.ui.formhandlers.textsearch.SearchRequest;
import atg.svc.framework.repository.beans.FrameworkInstance;
import atg.svc.repository.service.StateHolderService;
import atg.svc.search.AgentSearchTools;
import atg.svc.ticketing.TicketHolder;
import atg.ticketing.TicketingManager;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;
import atg.userprofiling.ProfileTools;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Registers the host platform stand-ins with sample data, then serves example/webapp, whose page
 * uses every tag, from embedded Tomcat on the port of the system property "port" (default 8080).
 */
public class Launcher {

  public static void main(String[] pArgs) throws Exception {
    // Integer.getInteger falls back to 8080 when the system property "port" is missing or is not a
    // number.
    Tomcat tomcat = start(Integer.getInteger("port", 8080));
    // ticket1 is the id of the only ticket that registerSampleData creates.
    System.out.println("Example page: http://localhost:" + tomcat.getConnector().getLocalPort()
      + "/?ticketId=ticket1&topics=billing&op=view");
    // Blocks until the server receives its shutdown command, which keeps main running while the
    // page is served.
    tomcat.getServer().await();
  }

  /**
   * Registers the sample data and starts the server; port 0 takes a free port.
   */
  public static Tomcat start(int pPort) throws Exception {
    // Runs before the server exists, so the components are already in the Nucleus when the first
    // request renders the page.
    registerSampleData();
    Tomcat tomcat = new Tomcat();
    // A new work folder each start, so that the page is compiled against the current tags.
    tomcat.setBaseDir(Files.createTempDirectory("svc-agent-example").toString());
    tomcat.setPort(pPort);
    // Called for its side effect: it creates the default connector on the port just set, so that
    // start opens a listener.
    tomcat.getConnector();
    // The empty context path makes this the root application, so the page answers at "/". The
    // relative folder is resolved against the working directory, so launch from the project root.
    Context context = tomcat.addWebapp("", new File("example/webapp").getAbsolutePath());
    // The tags, the stand-ins and the TLD are on this class loader, not in WEB-INF.
    context.setParentClassLoader(Launcher.class.getClassLoader());
    ((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
    tomcat.start();
    // With port 0 the real port is only known after start, from getConnector().getLocalPort(), as
    // main and the page test read it.
    return tomcat;
  }

  /**
   * Creates an item with one property; callers add more with setPropertyValue.
   */
  static SimpleRepositoryItem item(String pId, String pProperty, Object pValue) {
    SimpleRepositoryItem item = new SimpleRepositoryItem(pId);
    item.setPropertyValue(pProperty, pValue);
    return item;
  }

  /**
   * Each component goes to the global Nucleus under the path the tags look it up by. The tag tests
   * register the same paths.
   */
  static void registerSampleData() {
    Nucleus nucleus = Nucleus.getGlobalNucleus();

    SimpleRepositoryItem alice = item("agent1", "firstName", "Alice");
    alice.setPropertyValue("login", "alice");
    SimpleRepositoryItem bob = item("agent2", "firstName", "Bob");
    bob.setPropertyValue("login", "bob");
    SimpleRepository internalProfiles = new SimpleRepository();
    // Both agents go under the "agent" descriptor, alice first, which gives the page's login list
    // [alice, bob].
    internalProfiles.addItem("agent", alice);
    internalProfiles.addItem("agent", bob);
    nucleus.register("/atg/userprofiling/InternalProfileRepository", internalProfiles);

    SimpleRepositoryItem customer = item("customer1", "firstName", "Carol");
    // The ticket's "user" property holds the customer item, which pushProfile switches the profile
    // to, so the page shows Carol.
    SimpleRepositoryItem ticket = item("ticket1", "user", customer);
    SimpleRepositoryItem draftActivity = item("activity1", "type", "outbound");
    MessageService messages = new MessageService();
    // The draft activity is keyed by the ticket and AGENT_RESPONSE. That is why the page reports
    // activity1 for ticket1.
    messages.addWorkInProgressActivity(ticket, ResponseType.AGENT_RESPONSE, draftActivity);
    messages.addMessage(draftActivity, new Message("Your refund is on its way."));
    messages.addUnfinishedMessage(ticket, new Message("Dear Carol, about your order"));
    nucleus.register("/atg/arm/service/message/MessageService", messages);

    AgentUIConfiguration uiConfiguration = new AgentUIConfiguration();
    uiConfiguration.setArmInstalled(true);
    nucleus.register("/atg/svc/agent/ui/AgentUIConfiguration", uiConfiguration);
    RmRoutingBeanManager routing = new RmRoutingBeanManager();
    routing.addContent("welcome", "Welcome to the support desk");
    nucleus.register("/atg/arm/routing/RmRoutingBeanManager", routing);

    FrameworkInstance framework = new FrameworkInstance();
    // chatTab is current and searchTab follows it, so the chat status tag, with the chat window
    // closed, moves the current tab to searchTab.
    framework.setTabIds(Arrays.asList("ticketsTab", "chatTab", "searchTab"));
    framework.setCurrentTabId("chatTab");
    StateHolderService stateHolder = new StateHolderService();
    stateHolder.setWindowAttribute("FRAMEWORK_INSTANCE", framework);
    nucleus.register("/atg/svc/repository/service/StateHolderService", stateHolder);
    // Only the presence of a component at this path is used, and the chat status tag reads it once
    // when its class loads. For that reason it is registered before the page first runs.
    nucleus.register("/atg/chat/ChatManager", new Object());

    TicketHolder ticketHolder = new TicketHolder();
    ticketHolder.setCurrentTicket(ticket);
    nucleus.register("/atg/svc/ticketing/TicketHolder", ticketHolder);
    // The profile wraps alice's item, so her data shows whenever no alternate data source is set.
    DualDataSourceProfile profile = new DualDataSourceProfile(alice);
    nucleus.register("/atg/userprofiling/Profile", profile);
    nucleus.register("/atg/userprofiling/ProfileTools", new ProfileTools());

    TicketingManager tickets = new TicketingManager();
    tickets.addTicket(ticket);
    nucleus.register("/atg/svc/agent/crmintegration/TicketingIntegrationService",
      new TicketingIntegrationService(tickets, "crm"));
    // The same TicketingManager goes to the integration service and to the EnvironmentTools
    // singleton, so the ticket looked up by id becomes the active and viewed ticket.
    EnvironmentTools.getInstance().setTicketingManager(tickets);

    // A principal that is not an Organization, placed between the two Organizations, so that the
    // organizations tag has one to leave out.
    DirectoryPrincipal role = new DirectoryPrincipal() { };
    UserDirectory directory = new UserDirectory();
    directory.addUser("agent1", new User(Arrays.asList(new Organization("Support"), role,
      new Organization("Billing"))));
    // The factory holds one static service for the whole process; the last call to set it wins.
    PublishingServiceFactory.setPublishingService(new PublishingService(new UserUtils(profile, directory)));

    SearchFormHandler searchFormHandler = new SearchFormHandler();
    // The handler gets a SearchRequest for the last-search tag to write its chain token into.
    searchFormHandler.setSearchRequest(new SearchRequest());
    nucleus.register("/atg/svc/agent/ui/formhandlers/SearchFormHandler", searchFormHandler);
    AgentSearchTools searchTools = new AgentSearchTools();
    // "production" is the environment that the search-available check treats as live.
    searchTools.addLiveProfileSearchEnvironment("production");
    nucleus.register("/atg/svc/search/AgentSearchTools", searchTools);
  }
}
