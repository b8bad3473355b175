// Stand-in for the host platform's PublishingServiceFactory: hands out the publishing service
// the host side set.
package atg.epub.pubtools.service;

public class PublishingServiceFactory {

  private static PublishingService sPublishingService;

  public static PublishingService getPublishingService() {
    return sPublishingService;
  }

  public static void setPublishingService(PublishingService pPublishingService) {
    sPublishingService = pPublishingService;
  }
}
