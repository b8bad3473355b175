// Stand-in for the host platform's EnvironmentTools: the agent's active and viewed ticket and
// customer. A ticket's customer is its "user" property.
package atg.svc.agent.environment;

import atg.repository.RepositoryItem;
import atg.ticketing.TicketingException;
import atg.ticketing.TicketingManager;

public class EnvironmentTools {

  private static final EnvironmentTools sInstance = new EnvironmentTools();

  private TicketingManager mTicketingManager;
  private RepositoryItem mActiveTicket;
  private RepositoryItem mViewTicket;
  private RepositoryItem mViewCustomerProfile;

  public static EnvironmentTools getInstance() {
    return sInstance;
  }

  public void setTicketingManager(TicketingManager pTicketingManager) {
    mTicketingManager = pTicketingManager;
  }

  /**
   * Makes the ticket with that id the active one; an id that names no ticket throws. The
   * application and the last argument are taken as the host's callers pass them.
   */
  public void changeActiveTicket(String pApplication, String pTicketId, Object pOptions)
    throws EnvironmentException {
    try {
      mActiveTicket = mTicketingManager.getTicketByID(pTicketId);
    } catch (TicketingException e) {
      throw new EnvironmentException(e);
    }
  }

  public RepositoryItem getActiveTicket() {
    return mActiveTicket;
  }

  public RepositoryItem getActiveCustomerProfile() {
    return mActiveTicket == null ? null : (RepositoryItem) mActiveTicket.getPropertyValue("user");
  }

  public RepositoryItem getViewTicket() {
    return mViewTicket;
  }

  public void setViewTicket(RepositoryItem pViewTicket) {
    mViewTicket = pViewTicket;
  }

  public RepositoryItem getViewCustomerProfile() {
    return mViewCustomerProfile;
  }

  public void setViewCustomerProfile(RepositoryItem pViewCustomerProfile) {
    mViewCustomerProfile = pViewCustomerProfile;
  }
}
