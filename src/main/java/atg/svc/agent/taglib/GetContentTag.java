package atg.svc.agent.taglib;

import atg.nucleus.Nucleus;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.agent.ui.AgentUIConfiguration;
import atg.web.tagsupport.GetByPrimaryKeyTagSupport;
import atg.web.tagsupport.PageVariableTagSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This tag takes a primary key and looks up the content targeted to it through the ARM
 * routing manager.
 */
public class GetContentTag extends GetByPrimaryKeyTagSupport {

  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetContentTag.java#3 $$Change: 1174351 $";

  private static final long serialVersionUID = -369013928526889595L;

  /**
   * Per-instance caches, filled lazily on first use and never reset by this class.
   */
  Boolean mIsArmInstalled = null;
  Object mArmRoutingManager = null;
  Method mRetrieveContentByID = null;

  /**
    * Constructor
    */
  public GetContentTag() {
    super(false);
  }

  /**
   * Checks if the agent configuration of arm is on.
   */
  protected boolean isArmInstalled() {
    // Null means not yet checked. The configuration is resolved once per instance, and its answer
    // is kept as a Boolean.
    if (mIsArmInstalled == null) {
      AgentUIConfiguration uiConfig =
        (AgentUIConfiguration) Nucleus.getGlobalNucleus().resolveName(
          "/atg/svc/agent/ui/AgentUIConfiguration");
      mIsArmInstalled = uiConfig.isArmInstalled() ? Boolean.TRUE : Boolean.FALSE;
    }

    return mIsArmInstalled.booleanValue();
  }

  /**
   * Get the RmRoutingBeanManager from nucleus.
   * 
   */
  protected Object getArmRoutingManager() {
    if (mArmRoutingManager == null) {
      // If this resolves to null, the lookup is retried on the next call.
      mArmRoutingManager =
        Nucleus.getGlobalNucleus().resolveName("/atg/arm/routing/RmRoutingBeanManager");
    }
    return mArmRoutingManager;
  }

  /**
   * Lazily retrieve the getContentFromTargetContent method from the routing manager.
   */
  protected Method fetchGetContentFromTargetContentMethod(Object pRoutingManager)
    throws ContainerJspException {
    // Looked up once by reflection on the manager's runtime class, taking a single String
    // argument.
    if (mRetrieveContentByID == null && pRoutingManager != null) {
      try {
        Class[] argTypes = new Class[] { String.class };
        mRetrieveContentByID =
          pRoutingManager.getClass().getMethod("getContentFromTargetContent", argTypes);

      } catch (NoSuchMethodException nsme) {
        throw new ContainerJspException(
          "retrieveContentByID method not found in class: "
            + pRoutingManager.getClass().getName(),
          nsme);
      }
    }
    return mRetrieveContentByID;
  }

  /**
   * Returns the content for the primary key, or null if ARM is not installed.
   */
  protected Object getItem(String pPrimaryKey) throws ContainerJspException {
    // ARM off: returns null without resolving the routing manager.
    if (!isArmInstalled()) {
      return null;
    } else {
      Object configService = getArmRoutingManager();
      Object content = null;
      // A null manager or null key returns null without error. A found method that returns null
      // throws instead.
      if (configService != null && pPrimaryKey != null) {
        Method method = fetchGetContentFromTargetContentMethod(configService);
        if (method == null) {
          throw new ContainerJspException(
            "getContentFromTargetContent method not found in class: "
              + configService.getClass().getName());
        }
        Object[] args = new Object[] { pPrimaryKey };
        try {
          content = method.invoke(configService, args);
          if (content == null) {
            // ContainerJspException matches none of the catches below, so it propagates unchanged.
            throw new ContainerJspException(
              "getContentFromTargetContent content not found: For primary key "
                + pPrimaryKey);
          }
        } catch (IllegalAccessException iae) {
          throw new ContainerJspException(iae);
        } catch (IllegalArgumentException iae) {
          throw new ContainerJspException(iae);
        } catch (InvocationTargetException ite) {
          // Unwraps the invoked method's own exception so it is not hidden behind
          // InvocationTargetException.
          throw new ContainerJspException(ite.getTargetException());
        }
      }
      return content;
    }
  }

  /**
   * The TEI class for this tag.
   */

  public static class TEI extends PageVariableTagSupport.TEI {
    /**
     * Returns the name of the tag.
     * 
     * @return The name of the tag.
     */

    protected String getTagName() {
      return "getContent";
    }
  }
}
