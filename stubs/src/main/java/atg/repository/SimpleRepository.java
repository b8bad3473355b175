// Stand-in for a host platform repository: items kept in memory by item descriptor name.
package atg.repository;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleRepository implements Repository {

  private final Map<String, Map<String, RepositoryItem>> mItems =
    new LinkedHashMap<String, Map<String, RepositoryItem>>();

  public void addItem(String pItemDescriptorName, RepositoryItem pItem) {
    Map<String, RepositoryItem> items = mItems.get(pItemDescriptorName);
    if (items == null) {
      items = new LinkedHashMap<String, RepositoryItem>();
      mItems.put(pItemDescriptorName, items);
    }
    items.put(pItem.getRepositoryId(), pItem);
  }

  public RepositoryItem getItem(String pId, String pItemDescriptorName) throws RepositoryException {
    return items(pItemDescriptorName).get(pId);
  }

  /**
   * A view of one descriptor's items; its only query, the unconstrained one, returns them all.
   */
  public RepositoryView getView(String pItemDescriptorName) throws RepositoryException {
    final Collection<RepositoryItem> items = items(pItemDescriptorName).values();
    return new RepositoryView() {
      public QueryBuilder getQueryBuilder() {
        return new QueryBuilder() {
          public Query createUnconstrainedQuery() {
            return new Query() { };
          }
        };
      }

      // Whatever query is passed is ignored, so this stub always returns every item of the
      // descriptor, whereas a real repository view applies the query's constraints.
      public RepositoryItem[] executeQuery(Query pQuery) {
        return items.toArray(new RepositoryItem[items.size()]);
      }
    };
  }

  private Map<String, RepositoryItem> items(String pItemDescriptorName) throws RepositoryException {
    Map<String, RepositoryItem> items = mItems.get(pItemDescriptorName);
    if (items == null) {
      throw new RepositoryException("No item descriptor " + pItemDescriptorName);
    }
    return items;
  }
}
