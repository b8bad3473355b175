// Stand-in for the host platform's user directory: users kept in memory by primary key.
package atg.userdirectory;

import java.util.HashMap;
import java.util.Map;

public class UserDirectory {

  private final Map<String, User> mUsers = new HashMap<String, User>();

  public void addUser(String pPrimaryKey, User pUser) {
    mUsers.put(pPrimaryKey, pUser);
  }

  public User findUserByPrimaryKey(String pPrimaryKey) {
    return mUsers.get(pPrimaryKey);
  }
}
