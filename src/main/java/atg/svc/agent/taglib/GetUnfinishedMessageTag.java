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
 * This tag takes a ticket and looks up its unfinished message in Respond.
 *  
 */



public class GetUnfinishedMessageTag extends PageVariableTagSupport
{

  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetUnfinishedMessageTag.java#3 $$Change: 1174351 $";

  private static final long serialVersionUID = 4539334495202484899L;
  private static final String MESSAGE_SERVICE_NUCLEUS_PATH = "/atg/arm/service/message/MessageService";

  protected RepositoryItem mTicket;

  /**
   * Returns the ticket to look up the message for.
   * @return the ticket to look up the message for.
   */
  public RepositoryItem getTicket( )
  {
    return mTicket;
  }
  
  /**
   * Sets the ticket to look up the message for.
   * @param pTicket the ticket to look up the message for.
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
    final String PERFMON_OP2 = "GetUnfinishedMessageTag";
    // Checked before startOperation, so a missing ticket throws unwrapped and no monitor operation
    // is opened.
    if ( this.getTicket() == null )
    {
      throw new ContainerJspException("Ticket is NULL or not set on getUnfinishedMessageTag.");
    }

    try 
    {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
      
      MessageService msgSvc = 
        (MessageService) Nucleus.getGlobalNucleus().resolveName(MESSAGE_SERVICE_NUCLEUS_PATH);
      // Thrown inside the try, so the catch below wraps it again as the cause of another
      // ContainerJspException.
      if ( msgSvc == null )
        throw new ContainerJspException("Unable to resolve MessageService  "+
           "</atg/arm/service/message/MessageService> in Nucleus");
      
      // The unfinished message is exported as returned, null included.
      this.setPageVariable( msgSvc.getUnfinishedMessage( this.getTicket() ) );
    }
    catch (Exception e) 
    {
       throw new ContainerJspException(e);
    } 

    finally 
    {
      //Stop measuring this tag's performance.            
      PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2); 
    }

    return EVAL_BODY_INCLUDE;
  }

  /**
   * Clears the ticket.
   */
  @Override
  public void release() 
  {
    // Does not call super.release(), so only the ticket is cleared here.
    mTicket = null;
  }

  /**
   * Ends the tag. The ticket is kept, as a reused handler may not be given it again; release
   * clears it.
   * 
   * @exception JspException
   *              if one has or is thrown by the superclass.
   */
  @Override
  public int doEndTag() throws JspException
  {
    return super.doEndTag();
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
      return "getUnfinishedMessage";
    }
    /**
     * Returns the name of the type of data the tag exports.
     * @param pData The TagData from which the <code>_id</code> value may be
     *        retrieved.
     * @return The name of the type of data the tag exports.
     */
    protected String getIdType(TagData pData) 
    {
      return Message.class.getName();
    }
  }
}
