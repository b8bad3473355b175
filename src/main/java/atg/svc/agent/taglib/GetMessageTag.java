package atg.svc.agent.taglib;

import atg.arm.respond.bean.Message;
import atg.arm.respond.service.MessageService;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag takes an activity and looks up its message bean in Respond.
 * 
 *  
 */
public class GetMessageTag extends PageVariableTagSupport {
  
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetMessageTag.java#3 $$Change: 1174351 $";
  
  private static final long serialVersionUID = 4566348606191160222L;

  private static final String MESSAGE_SERVICE_NUCLEUS_PATH = "/atg/arm/service/message/MessageService";

  protected RepositoryItem mActivity;

  /**
   * Returns the associated activity for the message.
   * @return the associated activity for the message.
   */
  public RepositoryItem getActivity() {
    return mActivity;
  }

  /**
   * Sets the associated activity for the message.
   * @param pActivity associated activity for the message.
   */
  public void setActivity(RepositoryItem pActivity) {
    mActivity = pActivity;
  }

  /**
   * Called by a container at the start of a tag.
   */
  public int doStartTag() throws JspException {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "GetMessageTag";
    // Checked before startOperation, so a missing activity throws without opening a monitor
    // operation, and this exception is not wrapped.
    if (this.getActivity() == null) {
      throw new ContainerJspException("Activity is NULL or not set on getMessageTag.");
    }
    
    try {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
      MessageService msgSvc = 
        (MessageService) Nucleus.getGlobalNucleus().resolveName(MESSAGE_SERVICE_NUCLEUS_PATH);
      // This explicit exception is caught below and wrapped again as the cause of another
      // ContainerJspException.
      if (msgSvc == null) {
      	throw new ContainerJspException("Unable to resolve MessageService in Nucleus");
      }      
      // Exported as returned by the service, null included.
      Message msg = msgSvc.getMessage(this.getActivity());
      this.setPageVariable(msg);
    }
    catch (Exception e) {
      throw new ContainerJspException(e);
    } 
    finally {
      PerformanceMonitor.endOperation(PERFMON_OP1,PERFMON_OP2);
    }
    return EVAL_BODY_INCLUDE;
  }

  /**
   * Releases the tag and clears the activity.
   */
  @Override
  public void release() {
    super.release();
    // Cleared after super.release() so a reused instance keeps no activity from an earlier use.
    this.setActivity(null);
  }

  public static class TEI extends PageVariableTagSupport.TEI {
    protected String getTagName() {
      return "getMessage";
    }

    protected String getIdType(TagData pData) {
      return Message.class.getName();
    }
  }

}
