/*
 * Builds the collection this iteration tag walks over: every item of the agent view in the
 * internal profile repository, each wrapped in a DynamicBeanMap so pages can read item properties
 * by name. The query is run anew each time getItems is called, and the whole lookup is timed with
 * the performance monitor.
 */
package atg.svc.agent.taglib;

import atg.beans.DynamicBeanMap;
import atg.nucleus.Nucleus;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.CollectionTagSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This tag extends the collection tag to get all agent users from the internal profile
 * repository.
 *
 */
public class GetAllAgentUsersTag extends CollectionTagSupport {
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetAllAgentUsersTag.java#3 $$Change: 1174351 $";

  private static final long serialVersionUID = -3366844868885147348L;

  public GetAllAgentUsersTag() {
    super(false);
  }


  /* (non-Javadoc)
   * @see atg.web.tagsupport.CollectionTagSupport#getItems()
   */
  protected Collection getItems() throws ContainerJspException  {
    
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "GetAllAgentUsersTag";
    
    try {
      
        PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
        
      Repository profileRepository = (Repository) Nucleus.getGlobalNucleus().resolveName("/atg/userprofiling/InternalProfileRepository");
      RepositoryView agentsView = profileRepository.getView("agent");
      QueryBuilder qb = agentsView.getQueryBuilder();
      // An unconstrained query on the agent view returns all agent items with no filter.
      Query allAgentsQuery = qb.createUnconstrainedQuery();
      
      RepositoryItem[] allAgents = agentsView.executeQuery(allAgentsQuery);
      // A null or empty result maps to the shared immutable empty list, so callers never receive
      // null.
      if (allAgents == null || allAgents.length == 0) {
      	return Collections.EMPTY_LIST;
      }
      
      // Sized to the result count; for 5 agents the list holds 5 maps in query order.
      List beansList = new ArrayList(allAgents.length);
      for (int i = 0; i < allAgents.length; i++) {
      	beansList.add(new DynamicBeanMap(allAgents[i]));
      }
      return beansList;           
        
    } catch (RepositoryException e) {
      // Only RepositoryException is wrapped; runtime exceptions pass through unchanged.
      throw new ContainerJspException(e);
    }
    finally {
      // Runs on every path, including the early empty return and thrown exceptions.
      PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
    }
  }
  
  /**
   * The TEI class for this tag.
   */
  public static class TEI extends CollectionTagSupport.TEI {
    /**
     * Returns the name of the tag.
     * 
     * @return The name of the tag.
     */
    protected String getTagName() {
      return "getAllInternalUsersTag";
    }
  }
}
