// Stand-in for the host platform's Query interface.
package atg.repository;

public interface Query {
}
