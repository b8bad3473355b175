/*
 * Collects the current user's effective principals that are organizations and publishes them as
 * the tag's page variable before the body runs. doStartTag gets the current profile through the
 * publishing service's UserUtils, loads the matching directory User by the profile's repository
 * id, and filters its effective principals by type. The nested TEI registers the tag name
 * getUserOrganizations and declares the variable's type as Collection.
 */
package atg.svc.agent.taglib;

import atg.epub.pubtools.service.PublishingServiceFactory;
import atg.epub.pubtools.service.UserUtils;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.User;
import atg.userprofiling.Profile;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Exposes the organizations among the current user's effective principals
 * as a page variable.
 */

@SuppressWarnings("unchecked")

public class GetUserOrganizationsTag extends PageVariableTagSupport {
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetUserOrganizationsTag.java#3 $$Change: 1174351 $";

  private static final long serialVersionUID = 1678252910265650981L;

  //-----------------------------------
  // Tag Methods
  //-----------------------------------

  public int doStartTag()
    throws JspException
  {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "GetUserOrganizationsTag";

    try {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);

      // Starts empty, so a user with no organization principals still gets an empty list rather
      // than no variable.
      List organizations = new ArrayList();
      
      UserUtils userUtils = PublishingServiceFactory.getPublishingService().getUserUtils();
      Profile profile = userUtils.getCurrentUser();
      // A null result here makes the loop below throw; that, like any other failure in this block,
      // is rethrown wrapped in ContainerJspException.
      User user = (User)userUtils.getUserDirectory().
        findUserByPrimaryKey(profile.getRepositoryId());
      for (Iterator eps = user.getEffectivePrincipals().iterator(); eps.hasNext();) {
    	DirectoryPrincipal p = (DirectoryPrincipal)eps.next();
        // Only Organization principals are kept, in the order the effective principal collection
        // iterates them.
        if (p instanceof Organization)
          organizations.add(p);
      }
      setPageVariable(organizations);
    }
    catch (Exception e) {
      throw new ContainerJspException(e);
    }
    finally {
      PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
    }
    return EVAL_BODY_INCLUDE ;
  }

  public static class TEI extends PageVariableTagSupport.TEI {
    protected String getTagName() {
      return "getUserOrganizations";
    }
    protected String getIdType(TagData pData) {
      // Must agree with what doStartTag stores: the ArrayList passed to setPageVariable is a
      // Collection.
      return Collection.class.getName();
    }
  }
}
