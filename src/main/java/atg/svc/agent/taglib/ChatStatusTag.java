/*
 * Supplies the agent chat UI status bean as a page variable and, outside the chat window, moves
 * the framework's current tab off the chat tab. Whether chat exists is decided once per class load
 * by looking up the chat manager in Nucleus; without it each call exports a fresh default status.
 * With chat, the status is kept in the state holder service under chatUiStatus, created on first
 * use, so later calls reuse the same bean.
 */
package atg.svc.agent.taglib;

import atg.arm.respond.bean.Message;
import atg.nucleus.Nucleus;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.jsp.ContainerJspException;
import atg.svc.framework.repository.beans.FrameworkInstance;
import atg.svc.repository.service.StateHolderService;
import atg.svc.ui.chat.AgentChatStatus;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

public class ChatStatusTag extends PageVariableTagSupport {

    public static String CLASS_VERSION = "$Id: //application/service/version/11.2/framework/Agent/src/taglibs/svc-agentTaglib/classes/atg/svc/agent/taglib/ChatStatusTag.java#3 $$Change: 1174351 $";

    private final static String CHAT_MANAGER_NUCLEUS_PATH = "/atg/chat/ChatManager";
    private final static String STATE_HOLDER_NUCLEUS_PATH = "/atg/svc/repository/service/StateHolderService";

    public static final String CHAT_UI_STATUS_KEY = "chatUiStatus";
    public static final String CHAT_TAB_ID = "chatTab";

    /**
     * Set once by the static initializer below and never changed afterward, so a chat manager
     * added to Nucleus later is not seen.
     */
    private static boolean sIsChatInstalled;

    static {
        Object chatMgr = Nucleus.getGlobalNucleus().resolveName(
                CHAT_MANAGER_NUCLEUS_PATH);
        if (chatMgr != null) {
            sIsChatInstalled = true;
        } else {
            sIsChatInstalled = false;
        }
    }

    // //////////////////////////////////////////////////////////
    //
    // TagSupport methods.

    /**
     * <p>
     * 
     * Called by a container after a start tag.
     * 
     * </p>
     * 
     * @return TagSupport.EVAL_BODY_INCLUDE always
     * 
     * @exception JspException
     *                if one has or is thrown by the superclass.
     */
    public int doStartTag() throws JspException {
        final String PERFMON_OP1 = "TAG";
        final String PERFMON_OP2 = "ChatStatusTag";
        

        try {
            PerformanceMonitor.startOperation(PERFMON_OP1, PERFMON_OP2);
        	// This early return skips the state holder entirely; the finally block still ends the
        	// performance operation.
        	if (!sIsChatInstalled) {
        	        AgentChatStatus status = new AgentChatStatus();
        		setPageVariable(status);
        	        return EVAL_BODY_INCLUDE;
        	}
            AgentChatStatus status = (AgentChatStatus) this.getStateHolder()
                    .getAttribute(CHAT_UI_STATUS_KEY);
            // First use stores a new status through setWindowAttribute so later calls find it
            // under the same key.
            if (status == null) {
                status = new AgentChatStatus();
                this.getStateHolder().setWindowAttribute(CHAT_UI_STATUS_KEY,
                        status);
            }

            // Outside the chat window, move off the chat tab to the next one.
            if (!status.isChatWindow()) {
                FrameworkInstance frameworkInstance = (FrameworkInstance) this
                        .getStateHolder().getAttribute(
                                "FRAMEWORK_INSTANCE");
                if (frameworkInstance != null) {
                    if (frameworkInstance.getCurrentTabId() != null && frameworkInstance.getCurrentTabId().equals(CHAT_TAB_ID)) {
                        List tabList = frameworkInstance.getTabIds();
                        if (tabList != null) {
                            // Selects the tab after chatTab: with tabs [home, chatTab, tickets],
                            // index 1 gives tickets. If chatTab is last, get throws
                            // IndexOutOfBoundsException and the current tab is cleared to null; if
                            // chatTab is absent, indexOf gives -1 and the first tab is chosen.
                            int indexOfChatTab = tabList.indexOf(CHAT_TAB_ID);
                            int tabIndex = indexOfChatTab + 1;
                            try {
                                frameworkInstance
                                        .setCurrentTabId((String) tabList
                                                .get(tabIndex));

                            } catch (IndexOutOfBoundsException e) {
                                frameworkInstance.setCurrentTabId(null);
                            }
                        }
                    }
                }

            }
            // Set the chat status as a page variable.
            this.setPageVariable(status);
        } catch (Exception e) {
            throw new ContainerJspException(e);
        }
        finally {
            PerformanceMonitor.endOperation(PERFMON_OP1, PERFMON_OP2);
        }

        return EVAL_BODY_INCLUDE;
    }

    // doStartTag

    @Override
    public void release() {
        super.release();
    }

    /**
     * Declares the tag as chatStatus and its exported page variable as an AgentChatStatus.
     */
    public static class TEI extends PageVariableTagSupport.TEI {

        protected String getTagName() {
            return "chatStatus";
        }

        protected String getIdType(TagData pData) {
            return AgentChatStatus.class.getName();
        }
    }

    /**
     * Resolved from Nucleus on every call rather than cached, so doStartTag may look it up as many
     * as three times.
     */
    private StateHolderService getStateHolder() {
        return (StateHolderService) Nucleus.getGlobalNucleus().resolveName(
                STATE_HOLDER_NUCLEUS_PATH);
    }

}
