// Stand-in for the host platform's search form handler: holds the last search request.
package atg.svc.agent.ui.formhandlers.textsearch;

public class SearchFormHandler {

  private SearchRequest mSearchRequest;

  public SearchRequest getSearchRequest() {
    return mSearchRequest;
  }

  public void setSearchRequest(SearchRequest pSearchRequest) {
    mSearchRequest = pSearchRequest;
  }
}
