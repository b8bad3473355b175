// Stand-in for the host platform's performance monitor. The host measures operations; nothing
// in this library reads the measurements, so the stand-in records none.
package atg.service.perfmonitor;

public class PerformanceMonitor {

  public static void startOperation(String pOperation, String pParameter) {
  }

  public static void endOperation(String pOperation, String pParameter) {
  }
}
