/*
 * Tests three array tags: exporting a list's size, splitting a string attribute at commas, and
 * truncating an array to its first elements. The tests cover the edge cases of size and input.
 */
package atg.svc.agent.taglib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atg.servlet.jsp.ContainerJspException;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ArrayTagsTest extends TagTestSupport {

  @Test
  public void arrayListSizeStoresTheSizeAsAString() throws Exception {
    pageContext.setAttribute("list", new ArrayList<String>(Arrays.asList("a", "b", "c")));
    ArrayListSizeTag tag = new ArrayListSizeTag();
    tag.setArray("list");
    tag.setParam("count");
    run(tag);
    // Size 3 is stored as the String "3", not as an Integer.
    assertEquals("3", pageContext.getAttribute("count"));
  }

  @Test
  public void toArraySplitsAtCommas() throws Exception {
    pageContext.setAttribute("csv", "a,,b,");
    ToArrayTag tag = new ToArrayTag();
    tag.setParam("csv");
    tag.setArrayName("parts");
    run(tag);
    // "a,,b," gives [a, "", b]: the empty piece between two commas is kept, while the trailing one
    // is dropped.
    assertEquals(Arrays.asList("a", "", "b"), pageContext.getAttribute("parts"));

    // Reusing the tag with a parameter name that has no page attribute must throw rather than
    // export an empty list.
    tag.setParam("missing");
    try {
      run(tag);
      fail("a missing attribute must throw");
    } catch (ContainerJspException expected) {
    }
  }

  @Test
  public void truncateArrayExportsTheFirstElements() throws Exception {
    assertArrayEquals(new Object[] {1, 2, 3}, truncate(new Object[] {1, 2, 3, 4, 5}, 3));
  }

  @Test
  public void truncateArrayEdgeCases() throws Exception {
    try {
      truncate(new Object[] {1}, -1);
      fail("a negative size must throw");
    } catch (ContainerJspException expected) {
    }
    // Size 0 and a null array both give an empty array. A size larger than the length returns the
    // very same array, not a copy.
    assertArrayEquals(new Object[0], truncate(new Object[] {1, 2}, 0));
    assertArrayEquals(new Object[0], truncate(null, 2));
    Object[] shorter = {1, 2};
    assertSame(shorter, truncate(shorter, 5));

    // A reused handler keeps the attributes that the container does not set again.
    TruncateArrayTag tag = new TruncateArrayTag();
    tag.setId("truncated");
    tag.setArray(shorter);
    tag.setSize(1);
    run(tag);
    // The second run uses the array and size set before the first, and again gives [1].
    run(tag);
    assertArrayEquals(new Object[] {1}, (Object[]) pageContext.getAttribute("truncated"));
  }

  private Object[] truncate(Object[] pArray, int pSize) throws Exception {
    TruncateArrayTag tag = new TruncateArrayTag();
    tag.setId("truncated");
    tag.setArray(pArray);
    tag.setSize(pSize);
    run(tag);
    return (Object[]) pageContext.getAttribute("truncated");
  }
}
