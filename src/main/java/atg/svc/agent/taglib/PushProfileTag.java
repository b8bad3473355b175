/*
 * Makes the request's Profile read from the current ticket's customer for the duration of the tag
 * body. doStartTag finds the ticket held by the TicketHolder component and takes its user property
 * as the customer. It passes the customer, with ProfileTools, to a DualDataSourceProfile as an
 * alternate data source. doEndTag unsets it, so the body sees the customer's data and the page
 * after the tag sees the profile's own data.
 */
package atg.svc.agent.taglib;

import atg.agent.DualDataSourceProfile;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.ticketing.TicketHolder;
import atg.userprofiling.Profile;
import atg.userprofiling.ProfileTools;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;

/**
 * Sets the customer of the current ticket as the alternate data source
 * for the DualDataSourceProfile while the body is evaluated.
 */

@SuppressWarnings("unchecked")

public class PushProfileTag extends PageVariableTagSupport {
	    
    //-------------------------------------
    // class version string
    public static String CLASS_VERSION = 
            "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/PushProfileTag.java#3 $$Change: 1174351 $";

    //-----------------------------------
    // Tag Methods
    //-----------------------------------
    
    public int doStartTag()
      throws JspException {
      final String PERFMON_OP1 = "TAG";
      final String PERFMON_OP2 = "PushProfileTag";
       
      try {
        PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
        DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pageContext.getRequest());
        TicketHolder lTicketHolder = (TicketHolder)request.resolveName("/atg/svc/ticketing/TicketHolder", true);
        // Stays null when there is no ticket holder, no current ticket or no user on the ticket,
        // and all three cases skip the body.
        RepositoryItem customer = null;
        if(lTicketHolder != null) {
         RepositoryItem ticket = lTicketHolder.getCurrentTicket();
         if(ticket != null) {
          customer = (RepositoryItem)ticket.getPropertyValue("user");
         }
        }
            
        // Returning from inside try still runs the finally block, so the performance operation is
        // ended on this path too.
        if(customer == null) {
            //no customer on the current ticket: skip the body
        return SKIP_BODY;
        }
        Profile lProfile = (Profile)request.resolveName("/atg/userprofiling/Profile");

        // If the profile is not a DualDataSourceProfile or ProfileTools does not resolve, nothing
        // is pushed, but the body is still included with the profile unchanged.
        if(lProfile instanceof DualDataSourceProfile && customer != null) {
            DualDataSourceProfile ddsProfile = (DualDataSourceProfile) lProfile;
            ProfileTools externalProfileTools = (ProfileTools)request.resolveName("/atg/userprofiling/ProfileTools");
            if(customer != null && externalProfileTools != null) {
              ddsProfile.setAlternateDataSource(customer, externalProfileTools); 
            }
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

    
    public int doEndTag()
      throws JspException
    {
        DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pageContext.getRequest());
        Profile lProfile = (Profile)request.resolveName("/atg/userprofiling/Profile");

        // Runs whether or not doStartTag pushed anything, since the container calls doEndTag even
        // after SKIP_BODY, so any alternate data source on the profile is unset on every path.
        if(lProfile instanceof DualDataSourceProfile) {
            DualDataSourceProfile ddsProfile = (DualDataSourceProfile) lProfile;
            ddsProfile.unsetAlternateDataSource();
        }

        return EVAL_PAGE;
    } // end of method doEndTag()
    
    /**
     * Looks up a fixed user item in the profile adapter repository; a RepositoryException is
     * printed and null is returned.
     */
    protected RepositoryItem getTestCustomerProfile() {
        DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pageContext.getRequest());
        RepositoryItem customer=null;
        
        Repository externalRepository = (Repository)request.resolveName("/atg/userprofiling/ProfileAdapterRepository", true);        
        try {
            customer = externalRepository.getItem("738", "user");        
        } catch(RepositoryException e){
            e.printStackTrace();
        }
        
        return customer; 
    }}
