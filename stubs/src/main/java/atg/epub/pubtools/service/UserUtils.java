// Stand-in for the host platform's UserUtils: the current user and the user directory.
package atg.epub.pubtools.service;

import atg.userdirectory.UserDirectory;
import atg.userprofiling.Profile;

public class UserUtils {

  private final Profile mCurrentUser;
  private final UserDirectory mUserDirectory;

  public UserUtils(Profile pCurrentUser, UserDirectory pUserDirectory) {
    mCurrentUser = pCurrentUser;
    mUserDirectory = pUserDirectory;
  }

  public Profile getCurrentUser() {
    return mCurrentUser;
  }

  public UserDirectory getUserDirectory() {
    return mUserDirectory;
  }
}
