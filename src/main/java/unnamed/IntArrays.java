/*
 * Grows an int array by one slot, copying the existing values and leaving the new last slot zero.
 */
package unnamed;

public class IntArrays {

 public static int[] extend(int[] array, int length) {
  int[] extended = new int[array.length+1];
  System.arraycopy(array, 0, extended, 0, array.length);
  return extended;
 }
}
