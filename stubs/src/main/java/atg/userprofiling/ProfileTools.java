// Stand-in for the host platform's ProfileTools; the tags only hand it on.
package atg.userprofiling;

public class ProfileTools {
}
