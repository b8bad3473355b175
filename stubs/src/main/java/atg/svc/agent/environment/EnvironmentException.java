// Stand-in for the host platform's EnvironmentException.
package atg.svc.agent.environment;

public class EnvironmentException extends Exception {

  public EnvironmentException(Throwable pCause) {
    super(pCause);
  }
}
