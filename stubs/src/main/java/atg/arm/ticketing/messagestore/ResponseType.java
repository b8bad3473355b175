// Stand-in for the host platform's ResponseType.
package atg.arm.ticketing.messagestore;

public enum ResponseType {
  AGENT_RESPONSE
}
