package atg.svc.agent.taglib;

import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.agent.ui.formhandlers.textsearch.SearchFormHandler;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;

/**
 * The tag is used on the repository search result appending a request chain token in
 * the request.
 * 
 *
 */
public class GetLastSearchRequestTag extends PageVariableTagSupport {
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetLastSearchRequestTag.java#3 $$Change: 1174351 $";

	/**
	 * Both fields are set from tag attributes and are never cleared by this class.
	 */
	private SearchFormHandler mSearchFormHandler;
  private String mRequestChainToken;
  

	/**
	 * @return current search form handler.
	 */
	public SearchFormHandler getSearchFormHandler() {
		return mSearchFormHandler;
	}

    public String getRequestChainToken() {
        return mRequestChainToken;
    }

    
    public void setRequestChainToken(String pRequestChainToken) {
      mRequestChainToken = pRequestChainToken;
  }

    
	/**
	 * @param pSearchFormHandler the search form for the last search result.
	 */
	public void setSearchFormHandler(SearchFormHandler pSearchFormHandler) {
		mSearchFormHandler = pSearchFormHandler;
	}

	/**
	 * Sets the request chain token on the last search request, if there is one.
	 */
	public int doStartTag() throws JspException {
            final String PERFMON_OP1 = "TAG";
            final String PERFMON_OP2 = "GetLastSearchRequestTag";

        try {
            PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
            // The token is copied only when the handler holds a search request; a null token is
            // set as is. An unset handler throws, and that is wrapped as a ContainerJspException.
            if(null != getSearchFormHandler().getSearchRequest())
                getSearchFormHandler().getSearchRequest().setRequestChainToken(getRequestChainToken());            
        } catch (Exception e) {
            throw new ContainerJspException(e);
        } 
        finally {
            PerformanceMonitor.endOperation(PERFMON_OP1,PERFMON_OP2);
        }
        return EVAL_BODY_INCLUDE;
    }
}
