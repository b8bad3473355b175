// Stand-in for the host platform's ContainerJspException.
package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

public class ContainerJspException extends JspException {

  public ContainerJspException(String pMessage) {
    super(pMessage);
  }

  public ContainerJspException(Throwable pCause) {
    super(pCause);
  }

  public ContainerJspException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
