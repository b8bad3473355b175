/*
 * Reads a page-scoped attribute named by the array property, casts it to ArrayList and writes its
 * size as a decimal string to the page attribute named by the param property, timing the work with
 * the performance monitor. Both names must be set before doStartTag runs.
 */
package atg.svc.agent.taglib;

import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;

/**
 * Stores the size of an ArrayList page attribute as a string in another page attribute.
 */
public class ArrayListSizeTag extends PageVariableTagSupport {

    public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/ArrayListSizeTag.java#3 $$Change: 1174351 $";
    
    private String mParam;
    private String mArray;

    public String getParam() {
        return mParam;
    }

    public void setParam(String pParam) {
        mParam = pParam;
    }

    public String getArray() {
        return mArray;
    }

    public void setArray(String pArray) {
        mArray = pArray;
    }

    public int doStartTag() throws JspException {
        final String PERFMON_OP1 = "TAG";
        final String PERFMON_OP2 = "ArrayListSizeTag";

        try {
            
            // Start measuring this tag's performance.
            PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);

            // Any failure here, such as a missing attribute or one that is not an ArrayList, is
            // rethrown as ContainerJspException.
            ArrayList l = (ArrayList)pageContext.getAttribute(getArray());
            // Stored as a String, so a list of 3 elements yields "3".
            String size = Integer.toString(l.size());
            pageContext.setAttribute(getParam(), size);

        } 
        catch (Exception e) {
            throw new ContainerJspException(e);
        } 
        finally {
            PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
        }
        return EVAL_BODY_INCLUDE;            
    }    
}
