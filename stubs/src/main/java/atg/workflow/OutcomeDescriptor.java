// Stand-in for the host platform's OutcomeDescriptor: display names by locale.
package atg.workflow;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OutcomeDescriptor {

  private final String mDefaultDisplayName;
  private final Map<Locale, String> mDisplayNames = new ConcurrentHashMap<Locale, String>();

  public OutcomeDescriptor(String pDefaultDisplayName) {
    mDefaultDisplayName = pDefaultDisplayName;
  }

  public void setDisplayName(Locale pLocale, String pDisplayName) {
    mDisplayNames.put(pLocale, pDisplayName);
  }

  /**
   * The name for the locale, else for its language, else the default.
   */
  public String getDisplayName(Locale pLocale) {
    String name = mDisplayNames.get(pLocale);
    if (name == null) {
      name = mDisplayNames.get(new Locale(pLocale.getLanguage()));
    }
    return name != null ? name : mDefaultDisplayName;
  }
}
