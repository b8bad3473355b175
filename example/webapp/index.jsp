<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,atg.nucleus.Nucleus,atg.svc.ticketing.TicketHolder,atg.svc.repository.service.StateHolderService,atg.svc.agent.environment.EnvironmentTools,atg.workflow.OutcomeDescriptor" %>
<%@ taglib prefix="svc" uri="/svc-agent-taglib" %>
<%
  // Sample input for the tags, taken from the components that the launcher registered.
  Nucleus nucleus = Nucleus.getGlobalNucleus();
  pageContext.setAttribute("profile", nucleus.resolveName("/atg/userprofiling/Profile"));
  pageContext.setAttribute("ticket", ((TicketHolder) nucleus.resolveName("/atg/svc/ticketing/TicketHolder")).getCurrentTicket());
  pageContext.setAttribute("framework", ((StateHolderService) nucleus.resolveName("/atg/svc/repository/service/StateHolderService")).getAttribute("FRAMEWORK_INSTANCE"));
  pageContext.setAttribute("searchFormHandler", nucleus.resolveName("/atg/svc/agent/ui/formhandlers/SearchFormHandler"));
  pageContext.setAttribute("searchTools", nucleus.resolveName("/atg/svc/search/AgentSearchTools"));
  pageContext.setAttribute("environment", EnvironmentTools.getInstance());
  pageContext.setAttribute("envName", "production");
  pageContext.setAttribute("csv", "billing,,shipping,");
  pageContext.setAttribute("letters", new String[] {"a", "b", "c", "d"});
  pageContext.setAttribute("sampleText", "Tom & Jerry <cartoon>\n\"second line\"");
  OutcomeDescriptor resolved = new OutcomeDescriptor("Resolved");
  resolved.setDisplayName(Locale.FRENCH, "R\u00e9solu");
  pageContext.setAttribute("outcomeDescriptor", resolved);
  // The CRM request params are request scoped: built from this page's query parameters.
  Map<String, Object> crmParams = new HashMap<String, Object>();
  for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements(); ) {
    String name = names.nextElement();
    crmParams.put(name, request.getParameter(name));
  }
  request.setAttribute("/atg/svc/agent/crmintegration/CRMServiceAgentRequestParams", crmParams);
  pageContext.setAttribute("crmParams", crmParams);
%>
<!DOCTYPE html>
<html>
<head><title>svc-agent tag library example</title></head>
<body>
<h1>svc-agent tag library example</h1>
<ul>
<svc:toArray param="csv" arrayName="topicList"/>
<li>toArray "${csv}": ${topicList}</li>
<svc:arrayListSize array="topicList" param="topicCount"/>
<li>arrayListSize of topicList: ${topicCount}</li>
<svc:truncateArray id="firstTwo" array="${letters}" size="2"/>
<li>truncateArray [a, b, c, d] to 2: ${firstTwo.stream().toList()}</li>
<li>current tab before chatStatus: ${framework.currentTabId}</li>
<svc:chatStatus id="chat"/>
<li>chatStatus: chat window ${chat.chatWindow}; current tab now ${framework.currentTabId}</li>
<svc:convertTextToHtml id="html" text="${sampleText}"/>
<li>convertTextToHtml: ${html}</li>
<svc:getAllInternalUsersTag id="agents"/>
<li>getAllInternalUsersTag logins: ${agents.stream().map(a -> a.login).toList()}</li>
<svc:getContent id="content" primaryKey="welcome"/>
<li>getContent "welcome": ${content}</li>
<svc:getLastSearchRequest searchFormHandler="${searchFormHandler}" requestChainToken="chain-42"/>
<li>getLastSearchRequest: token ${searchFormHandler.searchRequest.requestChainToken}</li>
<svc:getOutboundWorkInProgressActivity id="wip" ticket="${ticket}"/>
<li>getOutboundWorkInProgressActivity of ${ticket}: ${wip}</li>
<svc:getMessage id="msg" activity="${wip}"/>
<li>getMessage of ${wip}: ${msg.body}</li>
<svc:getUnfinishedMessage id="draft" ticket="${ticket}"/>
<li>getUnfinishedMessage of ${ticket}: ${draft.body}</li>
<svc:GetOutcomeDisplayNameTag id="outcome" outcomeDescriptor="${outcomeDescriptor}"/>
<li>GetOutcomeDisplayNameTag for ${pageContext.request.locale}: ${outcome}</li>
<svc:getUserOrganizations id="orgs"/>
<li>getUserOrganizations: ${orgs.stream().map(o -> o.name).toList()}</li>
<svc:isSearchAvailable param="searchAvailable" searchEnvironmentName="envName" agentSearchTools="${searchTools}"/>
<li>isSearchAvailable in ${envName}: ${searchAvailable}</li>
<li>profile before pushProfile: ${profile.getPropertyValue('firstName')}</li>
<svc:pushProfile>
<li>inside pushProfile: ${profile.getPropertyValue('firstName')}</li>
<svc:revertProfile/>
<li>after revertProfile: ${profile.getPropertyValue('firstName')}</li>
</svc:pushProfile>
<li>after pushProfile: ${profile.getPropertyValue('firstName')}</li>
<svc:setCRMAgentParams/>
<li>setCRMAgentParams: op ${op}, ticketId ${ticketId}, crmTopics ${crmTopics}; params left ${crmParams}</li>
<li>active ticket ${environment.activeTicket}, customer ${environment.activeCustomerProfile};
  viewed ticket ${environment.viewTicket}, customer ${environment.viewCustomerProfile}</li>
</ul>
</body>
</html>
