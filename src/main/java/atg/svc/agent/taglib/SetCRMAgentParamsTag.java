/*
 * Copies parameters passed in from a CRM integration into page attributes, and when a ticket id is
 * among them, makes that ticket the active and viewed ticket. doStartTag resolves the
 * CRMServiceAgentRequestParams component as a Map and stores it in mParams. It opens the ticket
 * through TicketingIntegrationService and EnvironmentTools, then moves each known key to a page
 * attribute through setPageAttribute. Each moved key is removed from that Map, so a later run
 * against the same Map finds those keys gone.
 */
package atg.svc.agent.taglib;

import atg.repository.RepositoryItem;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.agent.crmintegration.TicketingIntegrationService;
import atg.svc.agent.environment.EnvironmentException;
import atg.svc.agent.environment.EnvironmentTools;
import atg.ticketing.TicketingException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Sets CRM agent params.
 */

@SuppressWarnings("unchecked")

public class SetCRMAgentParamsTag extends PageVariableTagSupport {
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION = 
    "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/SetCRMAgentParamsTag.java#3 $$Change: 1174351 $";

  private static final long serialVersionUID = -4272885283687571662L;

  /**
   * Must be set by doStartTag before any setPageAttribute call, which reads it directly.
   */
  protected Map mParams = null;

  //-----------------------------------
  // Tag Methods
  //-----------------------------------

  public int doStartTag() throws JspException {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "SetCRMAgentParamsTag";
    try {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);

      ServletRequest originalRequestObj = pageContext.getRequest();  
      DynamoHttpServletRequest dynamoRequest = ServletUtil.getDynamoRequest(originalRequestObj); 
      // When the component resolves to null, no ticket is changed and no attribute is set, but the
      // body is still included; a value that is not a Map fails the cast and is wrapped in
      // ContainerJspException.
      Object paramsObj = dynamoRequest.resolveName("/atg/svc/agent/crmintegration/CRMServiceAgentRequestParams");
      if (paramsObj != null) {
        Map params = (Map) paramsObj;
        if (params != null) {
          mParams = params;

          // Read before the setPageAttribute calls below, because the call for ticketId removes
          // this key from the Map.
          String ticketId = (String)mParams.get("ticketId");
          if (ticketId != null) {
            RepositoryItem ticketItem = null;
            TicketingIntegrationService integrationService = (TicketingIntegrationService)dynamoRequest.resolveName("/atg/svc/agent/crmintegration/TicketingIntegrationService");
            // Ticketing failures are printed and ignored, leaving ticketItem null, so the ticket
            // is not changed but the attributes are still copied.
            try {
              if (integrationService != null) {
                ticketItem = integrationService.getTicketingManager().getTicketByID(ticketId);
              }
            } catch (TicketingException e) {
              e.printStackTrace();
            }
            // A non-null ticketItem implies integrationService was non-null, so the
            // getSourceApplication call below is reached only with a resolved service.
            if (ticketItem != null) {
              EnvironmentTools envtools = EnvironmentTools.getInstance();
              try {
                // Order matters: the view ticket and view customer profile are read back from the
                // active ones only after changeActiveTicket has switched them. An
                // EnvironmentException is printed, and the copying below still runs.
                envtools.changeActiveTicket(integrationService.getSourceApplication(), ticketItem.getRepositoryId(), null);
                envtools.setViewTicket(envtools.getActiveTicket());
                envtools.setViewCustomerProfile(envtools.getActiveCustomerProfile());
              } catch (EnvironmentException e) {
                e.printStackTrace();
              }
            }
          }

          // Most parameters are renamed with a crm prefix, so topics becomes page attribute
          // crmTopics; op and ticketId keep their names.
          setPageAttribute("op", "op");
          setPageAttribute("ticketId", "ticketId");
          setPageAttribute("searchTextValues", "crmSearchTextValues");
          setPageAttribute("favoriteQuery", "crmFavoriteQuery");
          setPageAttribute("keywordAllOfTheWords", "crmKeywordAllOfTheWords");
          setPageAttribute("keywordAtLeastOneOfTheWords", "crmKeywordAtLeastOneOfTheWords");
          setPageAttribute("keywordNotTheWords", "crmKeywordNotTheWords");
          setPageAttribute("documentFormats", "crmDocumentFormats");
          setPageAttribute("solutionClasses", "crmSolutionClasses");
          setPageAttribute("topics", "crmTopics");
          setPageAttribute("searchAllTopics", "crmSearchAllTopics");
          setPageAttribute("creationDateType", "crmCreationDateType");
          setPageAttribute("listCreationRange", "crmListCreationRange");
          setPageAttribute("creationDateFrom", "crmCreationDateFrom");
          setPageAttribute("creationDateTo", "crmCreationDateTo");
          setPageAttribute("lastModifiedDateType", "crmLastModifiedDateType");
          setPageAttribute("listLastModifiedRange", "crmListLastModifiedRange");
          setPageAttribute("lastModifiedDateFrom", "crmLastModifiedDateFrom");
          setPageAttribute("lastModifiedDateTo", "crmLastModifiedDateTo");
          setPageAttribute("languageQuery", "crmLanguageQuery");
          setPageAttribute("languageResults", "crmLanguageResults");
          setPageAttribute("isRecordSearch", "crmIsRecordSearch");

          setPageAttribute("advancedConstraintsAsXml", "crmAdvancedConstraintsAsXml");
          setPageAttribute("advancedNonSolutionConstraintsAsXml", "crmAdvancedNonSolutionConstraintsAsXml");
          setPageAttribute("advancedSolutionConstraintsAsXml", "crmAdvancedSolutionConstraintsAsXml");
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

  /**
   * Copies a non-null value to the named page attribute and removes the key; a key that is absent
   * or mapped to null is left alone and no attribute is set. For example, a Map holding
   * favoriteQuery mapped to q yields page attribute crmFavoriteQuery set to q, and the Map no
   * longer holds favoriteQuery.
   */
  private void setPageAttribute(String pParam, String pAttribute) {
    if (mParams.get(pParam) != null) {
      pageContext.setAttribute(pAttribute, mParams.get(pParam));
      mParams.remove(pParam);
    }
  }
}
