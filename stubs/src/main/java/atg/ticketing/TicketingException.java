// Stand-in for the host platform's TicketingException.
package atg.ticketing;

public class TicketingException extends Exception {

  public TicketingException(String pMessage) {
    super(pMessage);
  }
}
