/*
 * Tests the tags that switch the agent's profile to the current ticket's customer and back, list
 * the agent's organizations, and export every agent user. The profile wraps the agent item, whose
 * firstName is Alice, and reads from an alternate item while one is set, so firstName shows which
 * data source is in use. Before each test, the ticket holder gets a ticket whose user is the
 * customer Carol. The holder, the profile and ProfileTools are then registered in the Nucleus.
 */
package atg.svc.agent.taglib;

import static org.junit.Assert.assertEquals;

import atg.agent.DualDataSourceProfile;
import atg.beans.DynamicBeanMap;
import atg.epub.pubtools.service.PublishingService;
import atg.epub.pubtools.service.PublishingServiceFactory;
import atg.epub.pubtools.service.UserUtils;
import atg.repository.SimpleRepository;
import atg.repository.SimpleRepositoryItem;
import atg.svc.ticketing.TicketHolder;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;
import atg.userprofiling.ProfileTools;

import java.util.Arrays;
import java.util.Collection;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;

public class ProfileTagsTest extends TagTestSupport {

  private final SimpleRepositoryItem agent = item("agent1", "firstName", "Alice");
  private final SimpleRepositoryItem customer = item("customer1", "firstName", "Carol");
  private final DualDataSourceProfile profile = new DualDataSourceProfile(agent);
  private final TicketHolder ticketHolder = new TicketHolder();

  @Before
  public void registerProfile() {
    ticketHolder.setCurrentTicket(item("ticket1", "user", customer));
    nucleus.register("/atg/svc/ticketing/TicketHolder", ticketHolder);
    nucleus.register("/atg/userprofiling/Profile", profile);
    nucleus.register("/atg/userprofiling/ProfileTools", new ProfileTools());
  }

  private Object firstName() {
    return profile.getPropertyValue("firstName");
  }

  @Test
  public void pushProfileReadsTheCustomerWhileTheBodyRuns() throws Exception {
    PushProfileTag tag = new PushProfileTag();
    // doStartTag and doEndTag are called by hand instead of through run, so the profile can be
    // checked in between, where the body would run.
    tag.setPageContext(pageContext);
    assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
    assertEquals("Carol", firstName());
    // doEndTag brings back the agent's own data.
    tag.doEndTag();
    assertEquals("Alice", firstName());
  }

  @Test
  public void pushProfileWithoutCustomerSkipsTheBody() throws Exception {
    // With a ticket that has no customer, the tag skips the body and the profile stays on the
    // agent.
    ticketHolder.setCurrentTicket(item("ticket2", "user", null));
    assertEquals(Tag.SKIP_BODY, run(new PushProfileTag()));
    assertEquals("Alice", firstName());
  }

  @Test
  public void revertProfileReadsTheOwnRepositoryAgain() throws Exception {
    // Sets the customer as the data source directly, so only the revert tag can bring back Alice.
    profile.setAlternateDataSource(customer, new ProfileTools());
    run(new RevertProfileTag());
    assertEquals("Alice", firstName());
  }

  @Test
  public void getUserOrganizationsKeepsOnlyOrganizations() throws Exception {
    Organization support = new Organization("Support");
    Organization billing = new Organization("Billing");
    // A principal that is not an Organization sits between the two; the exported list keeps only
    // the Organizations, in their order.
    DirectoryPrincipal role = new DirectoryPrincipal() { };
    UserDirectory directory = new UserDirectory();
    directory.addUser("agent1", new User(Arrays.asList(support, role, billing)));
    // The directory entry is keyed agent1, the id of the item the profile wraps.
    PublishingServiceFactory.setPublishingService(new PublishingService(new UserUtils(profile, directory)));
    GetUserOrganizationsTag tag = new GetUserOrganizationsTag();
    tag.setId("orgs");
    run(tag);
    assertEquals(Arrays.asList(support, billing), pageContext.getAttribute("orgs"));
  }

  @Test
  public void getAllInternalUsersExportsEveryAgent() throws Exception {
    SimpleRepository repository = new SimpleRepository();
    // Both items go under the "agent" descriptor, in the order checked below.
    repository.addItem("agent", item("agent1", "login", "alice"));
    repository.addItem("agent", item("agent2", "login", "bob"));
    nucleus.register("/atg/userprofiling/InternalProfileRepository", repository);
    GetAllAgentUsersTag tag = new GetAllAgentUsersTag();
    tag.setId("agents");
    run(tag);
    Collection<?> agents = (Collection<?>) pageContext.getAttribute("agents");
    assertEquals(2, agents.size());
    // Each agent is exported wrapped in a DynamicBeanMap, so its login is read by key; the second
    // element is bob, who was added second.
    DynamicBeanMap second = (DynamicBeanMap) agents.toArray()[1];
    assertEquals("bob", second.get("login"));
  }
}
