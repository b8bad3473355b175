// Stand-in for the host platform's Repository interface.
package atg.repository;

public interface Repository {

  RepositoryView getView(String pItemDescriptorName) throws RepositoryException;

  RepositoryItem getItem(String pId, String pItemDescriptorName) throws RepositoryException;
}
