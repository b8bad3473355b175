// Stand-in for the host platform's ticketing manager: tickets kept in memory by id.
package atg.ticketing;

import atg.repository.RepositoryItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TicketingManager {

  private final Map<String, RepositoryItem> mTickets = new ConcurrentHashMap<String, RepositoryItem>();

  public void addTicket(RepositoryItem pTicket) {
    mTickets.put(pTicket.getRepositoryId(), pTicket);
  }

  /**
   * Throws for an id that names no ticket.
   */
  public RepositoryItem getTicketByID(String pTicketId) throws TicketingException {
    RepositoryItem ticket = mTickets.get(pTicketId);
    if (ticket == null) {
      throw new TicketingException("No ticket with id " + pTicketId);
    }
    return ticket;
  }
}
