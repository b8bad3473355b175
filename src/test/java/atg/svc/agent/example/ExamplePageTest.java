/*
 * Starts the example server on a free port and fetches the root page with a ticket id and a topic.
 * It then checks that the rendered HTML contains the output that Launcher's sample data should
 * give for each tag.
 */
package atg.svc.agent.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

/**
 * The tags as a JSP container runs them: the TLD, the TEIs' variables and the page.
 */
public class ExamplePageTest {

  @Test
  public void examplePageShowsTheTagsResults() throws Exception {
    // Port 0 asks for any free port; the real one is read back from the connector below.
    Tomcat tomcat = Launcher.start(0);
    try {
      URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort()
        + "/?ticketId=ticket1&topics=billing");
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      assertEquals(HttpURLConnection.HTTP_OK, connection.getResponseCode());
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      InputStream in = connection.getInputStream();
      // Copies the body byte by byte until read returns -1 at the end of the stream, then decodes
      // it as UTF-8.
      for (int b = in.read(); b != -1; b = in.read()) {
        body.write(b);
      }
      String page = body.toString("UTF-8");
      // Each expected text follows from registerSampleData. For example, chatTab was current and
      // searchTab follows it, so the status tag moved the current tab there.
      assertTrue(page, page.contains("chatStatus: chat window false; current tab now searchTab"));
      assertTrue(page, page.contains("getOutboundWorkInProgressActivity of ticket1: activity1"));
      assertTrue(page, page.contains("getAllInternalUsersTag logins: [alice, bob]"));
      assertTrue(page, page.contains("inside pushProfile: Carol"));
      assertTrue(page, page.contains("viewed ticket ticket1, customer customer1"));
    } finally {
      // stop and then destroy run in finally, so a failed assertion still frees the port and
      // Tomcat's threads.
      tomcat.stop();
      tomcat.destroy();
    }
  }
}
