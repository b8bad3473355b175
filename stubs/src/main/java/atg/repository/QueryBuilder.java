// Stand-in for the host platform's QueryBuilder interface.
package atg.repository;

public interface QueryBuilder {

  Query createUnconstrainedQuery() throws RepositoryException;
}
