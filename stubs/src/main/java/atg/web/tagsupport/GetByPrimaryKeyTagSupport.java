// Stand-in for the host platform's GetByPrimaryKeyTagSupport: exports the item getItem gives for
// the primaryKey attribute.
package atg.web.tagsupport;

import javax.servlet.jsp.JspException;

public abstract class GetByPrimaryKeyTagSupport extends PageVariableTagSupport {

  private String mPrimaryKey;

  /**
   * The flag is accepted as the subclasses pass it; the stand-in does not use it.
   */
  public GetByPrimaryKeyTagSupport(boolean pFlag) {
  }

  public String getPrimaryKey() {
    return mPrimaryKey;
  }

  public void setPrimaryKey(String pPrimaryKey) {
    mPrimaryKey = pPrimaryKey;
  }

  protected abstract Object getItem(String pPrimaryKey) throws JspException;

  public int doStartTag() throws JspException {
    setPageVariable(getItem(getPrimaryKey()));
    return EVAL_BODY_INCLUDE;
  }
}
