// Stand-in for the host platform's TicketHolder: the agent's current ticket.
package atg.svc.ticketing;

import atg.repository.RepositoryItem;

public class TicketHolder {

  private RepositoryItem mCurrentTicket;

  public RepositoryItem getCurrentTicket() {
    return mCurrentTicket;
  }

  public void setCurrentTicket(RepositoryItem pCurrentTicket) {
    mCurrentTicket = pCurrentTicket;
  }
}
