/*
 * Checks whether live profile search is available for a search environment and stores the answer
 * in a page attribute before the body runs. The agentSearchTools property must be set beforehand.
 * searchEnvironmentName names a page attribute that holds the environment name, and param names
 * the page attribute that receives the result.
 */
package atg.svc.agent.taglib;

import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.search.AgentSearchTools;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;

/**
 * Determine if Search is available
 */
@SuppressWarnings("unchecked")
public class IsSearchAvailableTag extends PageVariableTagSupport {
  // -------------------------------------
  // class version string
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/IsSearchAvailableTag.java#3 $$Change: 1174351 $";

  private String mParam;

  public String getParam() { return mParam; }
  public void   setParam(String pParam) { mParam = pParam; }
  
  private String mSearchEnvironmentName;
  
  public String getSearchEnvironmentName() { return mSearchEnvironmentName; }
  public void   setSearchEnvironmentName(String pSearchEnvironmentName) { 
    mSearchEnvironmentName = pSearchEnvironmentName; 
  }
  
  private AgentSearchTools mAgentSearchTools;
  
  public AgentSearchTools getAgentSearchTools() { return mAgentSearchTools; }
  public void             setAgentSearchTools(AgentSearchTools pAgentSearchTools) { 
    mAgentSearchTools = pAgentSearchTools; 
  }  

  // -----------------------------------
  // Tag Methods
  // -----------------------------------

  public int doStartTag() throws JspException {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "IsSearchAvailableTag";

    try {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
      
      ServletUtil.getCurrentRequest();
      AgentSearchTools lAgentSearchTools = getAgentSearchTools();
      // Indirection: the property is an attribute name, not the environment itself; with
      // searchEnvironmentName set to env, the String stored under page attribute env is used, and
      // a missing attribute yields null.
      String lSearchEnvironmentName = (String) pageContext.getAttribute(getSearchEnvironmentName());

      boolean lIsSearchAvailable = lAgentSearchTools.isLiveProfileSearchAvailable(lSearchEnvironmentName);

      // The boolean is autoboxed to a Boolean; any failure, including an unset agentSearchTools,
      // is wrapped in ContainerJspException.
      pageContext.setAttribute(getParam(), lIsSearchAvailable);
      
    } catch (Exception e) {
      throw new ContainerJspException(e);
    } finally {
      PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
    }
    
    return EVAL_BODY_INCLUDE;
  }
}
