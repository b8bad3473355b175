// Stand-in for the host platform's RepositoryView interface.
package atg.repository;

public interface RepositoryView {

  QueryBuilder getQueryBuilder() throws RepositoryException;

  RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException;
}
