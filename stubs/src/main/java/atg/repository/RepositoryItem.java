// Stand-in for the host platform's RepositoryItem interface.
package atg.repository;

public interface RepositoryItem {

  String getRepositoryId();

  Object getPropertyValue(String pPropertyName);
}
