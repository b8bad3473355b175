// Stand-in for the host platform's search request, as far as the tags use it.
package atg.svc.agent.ui.formhandlers.textsearch;

public class SearchRequest {

  private String mRequestChainToken;

  public String getRequestChainToken() {
    return mRequestChainToken;
  }

  public void setRequestChainToken(String pRequestChainToken) {
    mRequestChainToken = pRequestChainToken;
  }
}
