// Stand-in for the host platform's directory User.
package atg.userdirectory;

import java.util.Collection;

public class User {

  private final Collection<DirectoryPrincipal> mEffectivePrincipals;

  public User(Collection<DirectoryPrincipal> pEffectivePrincipals) {
    mEffectivePrincipals = pEffectivePrincipals;
  }

  public Collection<DirectoryPrincipal> getEffectivePrincipals() {
    return mEffectivePrincipals;
  }
}
