/*
 * Clears any alternate data source on the request's Profile as soon as the tag starts, so its body
 * and the rest of the page read the profile's own data again. It undoes what PushProfileTag sets,
 * but does so at the start of the tag rather than at the end. doEndTag adds nothing and lets the
 * page continue.
 */
package atg.svc.agent.taglib;

import atg.agent.DualDataSourceProfile;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.userprofiling.Profile;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;

/**
 * Reverts the profile back to original repository
 */

@SuppressWarnings("unchecked")

public class RevertProfileTag extends PageVariableTagSupport {
	    
    //-------------------------------------
    // class version string
    public static String CLASS_VERSION = 
            "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/RevertProfileTag.java#3 $$Change: 1174351 $";

    //-----------------------------------
    // Tag Methods
    //-----------------------------------
    
    public int doStartTag()
      throws JspException {
      final String PERFMON_OP1 = "TAG";
      final String PERFMON_OP2 = "RevertProfileTag";
       
      try {
        PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
        DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pageContext.getRequest());
        Profile lProfile = (Profile)request.resolveName("/atg/userprofiling/Profile");

        // A profile of another type has no alternate source, so nothing is done and the body is
        // still included.
        if(lProfile instanceof DualDataSourceProfile) {
            DualDataSourceProfile ddsProfile = (DualDataSourceProfile) lProfile;
            ddsProfile.unsetAlternateDataSource();
        }
            
      }
      catch (Exception e) {
        throw new ContainerJspException(e);
      }
      finally { 
        PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
      }
      return EVAL_BODY_INCLUDE ;            
    }

    
    /**
     * Unlike PushProfileTag, nothing is restored here: the revert made in doStartTag stays in
     * effect after the tag closes.
     */
    public int doEndTag()
      throws JspException
    {
        return EVAL_PAGE;
    } // end of method doEndTag()
    
}
