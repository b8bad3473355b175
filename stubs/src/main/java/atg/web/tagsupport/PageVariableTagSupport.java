// Stand-in for the host platform's PageVariableTagSupport: a tag that exports a value as the
// page attribute named by its id.
package atg.web.tagsupport;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.VariableInfo;

public class PageVariableTagSupport extends TagSupport {

  /**
   * Sets the page attribute named by the id attribute; without an id nothing is exported.
   */
  protected void setPageVariable(Object pValue) {
    if (getId() != null) {
      pageContext.setAttribute(getId(), pValue);
    }
  }

  /**
   * Declares the scripting variable named by the id attribute, of the type getIdType gives.
   */
  public abstract static class TEI extends TagExtraInfo {

    protected abstract String getTagName();

    protected String getIdType(TagData pData) {
      return Object.class.getName();
    }

    public VariableInfo[] getVariableInfo(TagData pData) {
      if (pData.getId() == null) {
        return new VariableInfo[0];
      }
      return new VariableInfo[] {
        new VariableInfo(pData.getId(), getIdType(pData), true, VariableInfo.AT_BEGIN)
      };
    }
  }
}
