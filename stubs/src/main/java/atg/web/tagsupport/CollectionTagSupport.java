// Stand-in for the host platform's CollectionTagSupport: exports the collection getItems gives.
package atg.web.tagsupport;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

public abstract class CollectionTagSupport extends PageVariableTagSupport {

  /**
   * The flag is accepted as the subclasses pass it; the stand-in does not use it.
   */
  public CollectionTagSupport(boolean pFlag) {
  }

  protected abstract Collection getItems() throws JspException;

  public int doStartTag() throws JspException {
    setPageVariable(getItems());
    return EVAL_BODY_INCLUDE;
  }

  public abstract static class TEI extends PageVariableTagSupport.TEI {
    protected String getIdType(TagData pData) {
      return Collection.class.getName();
    }
  }
}
