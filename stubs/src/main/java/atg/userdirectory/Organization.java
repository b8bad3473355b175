// Stand-in for the host platform's Organization principal.
package atg.userdirectory;

public class Organization implements DirectoryPrincipal {

  private final String mName;

  public Organization(String pName) {
    mName = pName;
  }

  public String getName() {
    return mName;
  }
}
