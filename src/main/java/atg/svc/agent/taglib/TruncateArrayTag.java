package atg.svc.agent.taglib;

import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;

/**
 * TruncateArrayTag returns a truncated array object based on the size
 */
public class TruncateArrayTag extends PageVariableTagSupport {

    /** The class version ID string. **/
    public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/TruncateArrayTag.java#3 $$Change: 1174351 $";
    
    //-------------------------------------
    //Properties:
    //-------------------------------------

    //-------------------------------------
    //array property
    private Object[] mArray;
    public void setArray(Object[] pArray) { mArray = pArray; }
    public Object[] getArray() { return mArray; }
    
    //-------------------------------------
    //size property
    private int mSize;
    public void setSize(int pSize) { mSize = pSize; }
    public int getSize() { return mSize; }
    
    /**
     * Default constructor.
     *
     */
    public TruncateArrayTag() {
    }

    /**
     * This method resets the attributes of this handler.
     */
    @Override
    public void release() {
        super.release();
        setArray(null);
        setSize(0);
    }
    
    /**
     * This method is called at the start tag of the tag
     * Truncates the array property according to the size property.
     * Placing it as a pageVariable in pageContext map.
     * <p>
     * @throws ContainerJspException when anything fails.
     */
    public int doStartTag()
        throws JspException {
        final String PERFMON_OP1 = "TAG";
        final String PERFMON_OP2 = "TruncateArrayTag";
        
        try {
            PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
            
            Object[] truncatedArray = null;
            
            // This exception is caught by the handler below and wrapped a second time.
            if(getSize() < 0) {
                throw new ContainerJspException(new IllegalArgumentException( "The size attribute cannot be negative for the truncateArray tag"));
            }
            
            // A null array or a size of 0 gives an empty array, never null, so the page variable
            // is always set.
            if(getArray() == null || getSize() == 0) {
                truncatedArray = new Object[0];
            } else if (getArray().length <= getSize()){
                truncatedArray = getArray();
            } else {
                // Copies the first size elements. For example, 5 elements with size 3 keeps
                // elements 0 to 2.
                truncatedArray = new Object[getSize()];
                for(int i = 0; i < getSize(); i++){
                    truncatedArray[i] = getArray()[i];
                }
            }
            
            setPageVariable(truncatedArray);
        } catch (Exception e) {
            throw new ContainerJspException(e);
        } finally {
            PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
        }

        return EVAL_BODY_INCLUDE;
    }

    /**
     * A handler instance can be reused with the same attributes, which the container need not set
     * again, so array and size are kept here. release clears them when the handler is discarded.
     */
    @Override
    public int doEndTag() throws JspException {
        return super.doEndTag();
    }
}
