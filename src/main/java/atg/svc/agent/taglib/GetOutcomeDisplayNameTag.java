package atg.svc.agent.taglib;

import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.workflow.OutcomeDescriptor;

import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag looks up the display name of an outcome descriptor for the request locale.
 *  
 */
public class GetOutcomeDisplayNameTag extends PageVariableTagSupport
{

  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/GetOutcomeDisplayNameTag.java#3 $$Change: 1174351 $";

  /**
   * Per instance and overwritten on every start; only the last computed name is kept.
   */
  private String mDisplayName = null;

  private OutcomeDescriptor mOutcomeDescriptor = null;

  /**
   * Returns the outcome descriptor.
   */
  public OutcomeDescriptor getOutcomeDescriptor( )
  {
    return mOutcomeDescriptor;
  }
  
  /**
   * Sets the outcome descriptor.
   * @param pOutcomeDescriptor the outcome descriptor.
   */
  public void setOutcomeDescriptor( OutcomeDescriptor pOutcomeDescriptor )
  {
    mOutcomeDescriptor = pOutcomeDescriptor;  
  }

  /**
   * Called by a container at the start of a tag.
   */
  public int doStartTag() throws JspException 
  {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "GetOutcomeDisplayNameTag";
    try 
    {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);

      // Per the Servlet API, this is the locale preferred by the Accept-Language header, or the
      // server default when the header is absent.
      Locale locale = pageContext.getRequest().getLocale();
      // The descriptor must be set. A null descriptor throws here, and that is wrapped as a
      // ContainerJspException.
      mDisplayName = getOutcomeDescriptor().getDisplayName( locale );  
      this.setPageVariable( mDisplayName );      
    } 
    catch (Exception e) 
    {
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
      // Tag name used in pages. The TEI declares the exported variable as a String, matching the
      // display name set above.
      return "GetOutcomeDisplayNameTag";
    }
    /**
     * Returns the name of the type of data the tag exports.
     * @param pData The TagData from which the <code>_id</code> value may be
     *        retrieved.
     * @return The name of the type of data the tag exports.
     */
    protected String getIdType(TagData pData) 
    {
      return String.class.getName();
    }
  }
}
