// Stand-in for the host platform's Message bean.
package atg.arm.respond.bean;

public class Message {

  private final String mBody;

  public Message(String pBody) {
    mBody = pBody;
  }

  public String getBody() {
    return mBody;
  }
}
