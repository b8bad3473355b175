// Stand-in for the host platform's DirectoryPrincipal interface.
package atg.userdirectory;

public interface DirectoryPrincipal {
}
