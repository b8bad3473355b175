// Stand-in for the host platform's publishing service.
package atg.epub.pubtools.service;

public class PublishingService {

  private final UserUtils mUserUtils;

  public PublishingService(UserUtils pUserUtils) {
    mUserUtils = pUserUtils;
  }

  public UserUtils getUserUtils() {
    return mUserUtils;
  }
}
