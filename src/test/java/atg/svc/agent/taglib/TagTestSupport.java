package atg.svc.agent.taglib;

import atg.nucleus.Nucleus;
import atg.repository.SimpleRepositoryItem;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.springframework.mock.web.MockPageContext;

/**
 * Drives tags the way a JSP container does, against a mock page context.
 */
public abstract class TagTestSupport {

  protected final MockPageContext pageContext = new MockPageContext();
  protected final Nucleus nucleus = Nucleus.getGlobalNucleus();

  /**
   * setPageContext, doStartTag, doEndTag; returns what doStartTag returned.
   */
  protected int run(Tag pTag) throws JspException {
    pTag.setPageContext(pageContext);
    int result = pTag.doStartTag();
    pTag.doEndTag();
    return result;
  }

  protected static SimpleRepositoryItem item(String pId, String pProperty, Object pValue) {
    SimpleRepositoryItem item = new SimpleRepositoryItem(pId);
    item.setPropertyValue(pProperty, pValue);
    return item;
  }
}
