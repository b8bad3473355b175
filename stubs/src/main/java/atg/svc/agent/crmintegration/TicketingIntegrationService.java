// Stand-in for the host platform's TicketingIntegrationService.
package atg.svc.agent.crmintegration;

import atg.ticketing.TicketingManager;

public class TicketingIntegrationService {

  private final TicketingManager mTicketingManager;
  private final String mSourceApplication;

  public TicketingIntegrationService(TicketingManager pTicketingManager, String pSourceApplication) {
    mTicketingManager = pTicketingManager;
    mSourceApplication = pSourceApplication;
  }

  public TicketingManager getTicketingManager() {
    return mTicketingManager;
  }

  public String getSourceApplication() {
    return mSourceApplication;
  }
}
