/*
 * Passes the text attribute through MessageUtils.convertTextToHtml and exports the resulting HTML
 * string as the tag's page variable, timing the call with the performance monitor; the nested TEI
 * declares that variable's name and String type.
 */
package atg.svc.agent.taglib;

import atg.arm.respond.util.MessageUtils;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag will convert a string of text to html.
 */
public class ConvertTextToHtmlTag extends PageVariableTagSupport {
    
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/ConvertTextToHtmlTag.java#3 $$Change: 1174351 $";
    
    private static final long serialVersionUID = 4674341009254652265L;

    /**
     * Protected, so subclasses can read or replace the text before doStartTag converts it.
     */
    protected String mText;
    
    // Public methods

    /**
     * Return the string to be converted.
     */
    public String getText() { return mText; }

    /**
     * Sets the text string to be converted.
     */
    public void setText(String pText) {  mText = pText;  }

    /**
     * Called by a container at the start of a tag.
     */
    public int doStartTag()
        throws JspException
    {
        final String PERFMON_OP1 = "TAG";
        final String PERFMON_OP2 = "ConvertTextToHtmlTag";
        try {
            PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
            // Any exception from the conversion or from setting the variable is rethrown as
            // ContainerJspException after the finally block ends the timing.
            String html = MessageUtils.convertTextToHtml(getText());
            setPageVariable(html);
        }
        catch (Exception e) {
            throw new ContainerJspException(e);
        } 
        finally {
            PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
        }   
        return EVAL_BODY_INCLUDE;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Exports under the tag name convertTextToHtml with type String, matching the value set in
     * doStartTag.
     */
    public static class TEI extends PageVariableTagSupport.TEI {
        protected String getTagName() {
            return "convertTextToHtml";
        }

        protected String getIdType(TagData pData) {
            return String.class.getName();
        }
    }
}
