package atg.svc.agent.taglib;

import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;

/**
 * ToArrayTag splits a comma-separated page attribute into a list
 */
public class ToArrayTag extends PageVariableTagSupport {

  /** The class version ID string. **/
  public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/ToArrayTag.java#3 $$Change: 1174351 $";

  //-------------------------------------
  //Properties:
  //-------------------------------------
  //param
  private String mParam;
  public String getParam() { return mParam; }
  public void setParam(String pParam) { mParam = pParam; }
  

  //-------------------------------------
  //arrayName
  private String mArrayName;
  public String getArrayName() { return mArrayName; }
  public void setArrayName(String pArrayName) { mArrayName = pArrayName; }
  
  /**
   * Default constructor.
   *
   */
  public ToArrayTag() {
  }
  
  /**
   * This method is called at the start tag of the tag
   * Splits the page attribute named by the param property at commas and
   * places the parts as a list in the page attribute named by arrayName.
   * <p>
   * @throws ContainerJspException when anything fails.
   */
  public int doStartTag()
  throws JspException {
    final String PERFMON_OP1 = "TAG";
    final String PERFMON_OP2 = "ToArrayTag";
    
    try {
      PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
      
      // The attribute must hold a String; any other type fails the cast. A missing attribute gives
      // null and the split below fails. Both are rethrown as ContainerJspException.
      String list = (String)pageContext.getAttribute(getParam());
      ArrayList<String> arrayList = new ArrayList<String>();
      // split keeps leading and inner empty parts, drops trailing ones and does not trim. For
      // example, "a,,b," gives [a, "", b], " a" keeps its space, and "" gives one empty element.
      String[] array = list.split(",");
      for(int i=0; i<array.length; i++) {
        arrayList.add(array[i]);
      }
      pageContext.setAttribute(getArrayName(), arrayList);
      
    } catch(Exception e) {
      throw new ContainerJspException(e);
    } finally {
      PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
    }
    
    return EVAL_BODY_INCLUDE;
  }
}
