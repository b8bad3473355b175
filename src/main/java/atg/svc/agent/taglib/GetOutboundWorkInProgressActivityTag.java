package atg.svc.agent.taglib;

import atg.arm.respond.bean.Message;
import atg.arm.respond.service.MessageService;
import atg.arm.ticketing.messagestore.ResponseType;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag takes a Ticket and looks up an Outbound Work in Progress Activity associated with the
 * Ticket.
 *  
 */
public class GetOutboundWorkInProgressActivityTag extends PageVariableTagSupport
{
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetOutboundWorkInProgressActivityTag.java#3 $$Change: 1174351 $";
    
  private static final long serialVersionUID = 4539334495202484899L;
  private static final String MESSAGE_SERVICE_NUCLEUS_PATH = "/atg/arm/service/message/MessageService";

  protected RepositoryItem mTicket;

  /**
   * Returns the ticket to look up the activity for.
   * @return the ticket to look up the activity for.
   */
  public RepositoryItem getTicket()
  {
    return mTicket;
  }
  
  /**
   * Sets the ticket to look up the activity for.
   * @param pTicket the ticket to look up the activity for.
   */
  public void setTicket( RepositoryItem pTicket )
  {
    mTicket = pTicket; 
  }

  /**
   * Called by a container at the start of a tag.
   */
  public int doStartTag() throws JspException 
  {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "GetOutboudnWorkInProgressActivityTag";
    
    // Checked before startOperation, so this throws unwrapped and no monitor operation is opened.
    if ( this.getTicket() == null )
    {
      throw new ContainerJspException("Ticket is NULL or not set on getUnfinishedMessageTag.");
    }

    try 
    {
      PerformanceMonitor.startOperation(PERFMON_OP1,PERFMON_OP2);
      
      MessageService msgSvc = 
        (MessageService) Nucleus.getGlobalNucleus().resolveName(MESSAGE_SERVICE_NUCLEUS_PATH);
      // Thrown inside the try, so the catch below wraps it again as the cause of another
      // ContainerJspException.
      if ( msgSvc == null )
        throw new ContainerJspException("Unable to resolve MessageService  "+
           "</atg/arm/service/message/MessageService> in Nucleus");
      
      // Asks only for work in progress of the AGENT_RESPONSE type. The returned item may be null
      // and is exported as is.
      RepositoryItem outboundMsgActivity = msgSvc.getWorkInProgressActivity( this.getTicket(),
                                                                             ResponseType.AGENT_RESPONSE );
      this.setPageVariable( outboundMsgActivity );
    }
    catch (Exception e) 
    {
      // Covers any failure after the monitor operation starts, including exceptions from the
      // message service.
      throw new ContainerJspException(e);
    } 
    finally 
    {
      //Stop measuring this tag's performance.            
      PerformanceMonitor.endOperation(PERFMON_OP1,PERFMON_OP2); 
    }

    return EVAL_BODY_INCLUDE;
  }

  /**
   * The TEI class for this tag.
   */
  public static class TEI extends PageVariableTagSupport.TEI 
  {
    /**
     * Returns the name of the tag.
     * @return The name of the tag.
     */
    protected String getTagName() 
    {
      return "getOutboundWorkInProgressActivity";
    }
    /**
     * Returns the name of the type of data the tag exports.
     * @param pData The TagData from which the <code>_id</code> value may be
     *        retrieved.
     * @return The name of the type of data the tag exports.
     */
    protected String getIdType(TagData pData) 
    {
      return RepositoryItem.class.getName();
    }
  }
}
