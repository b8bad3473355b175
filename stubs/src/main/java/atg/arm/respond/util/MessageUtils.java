// Stand-in for the host platform's MessageUtils: converts plain text to HTML.
package atg.arm.respond.util;

public class MessageUtils {

  /**
   * Escapes &amp; &lt; &gt; and &quot;, and turns each line break (CRLF, CR or LF) into
   * &lt;br&gt;. Null gives null.
   */
  public static String convertTextToHtml(String pText) {
    if (pText == null) {
      return null;
    }
    StringBuilder html = new StringBuilder(pText.length());
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      switch (c) {
        case '&': html.append("&amp;"); break;
        case '<': html.append("&lt;"); break;
        case '>': html.append("&gt;"); break;
        case '"': html.append("&quot;"); break;
        case '\r':
          if (i + 1 < pText.length() && pText.charAt(i + 1) == '\n') {
            i++;
          }
          html.append("<br>");
          break;
        case '\n': html.append("<br>"); break;
        default: html.append(c);
      }
    }
    return html.toString();
  }
}
