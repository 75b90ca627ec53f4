/*
 * Collection helpers: a null-or-empty check and a lazy split of a list into consecutive pages.
 * partitionList wraps the list in a Partition view. Each page is a subList view computed on
 * access, and the page count comes from divide with ceiling rounding.
 */
package ru.brinora.common_base.utils;

import java.math.RoundingMode;
import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * Малополезные наколенные утилиты для обработки массивов.
 *
 */
public final class ArrUtils {

  private ArrUtils() {}

  public static boolean isNullOrEmpty(Collection<?> array) {
    return array == null || array.isEmpty();
  }

  /**
   * Nothing is copied, so pages reflect later changes to the source list. A pageSize of zero makes
   * size() throw ArithmeticException.
   */
  public static <T> List<List<T>> partitionList(List<T> list, int pageSize) {
    return new Partition<T>(list, pageSize);
  }

  private static int divide(int p, int q, RoundingMode mode) {
    if (q == 0) {
      throw new ArithmeticException("/ by zero");
    } else {
      int div = p / q;
      int rem = p - q * div;
      if (rem == 0) {
        return div;
      } else {
        // The result is 1 when p and q share a sign and -1 otherwise, which is the step that moves
        // the truncated quotient away from zero.
        int signum = 1 | (p ^ q) >> 31;
        boolean increment = false;
        switch(mode) {
          case UNNECESSARY:
          case DOWN:
            increment = false;
            break;
          case UP:
            increment = true;
            break;
          case CEILING:
            increment = signum > 0;
            break;
          case FLOOR:
            increment = signum < 0;
            break;
          case HALF_EVEN:
          case HALF_DOWN:
          case HALF_UP:
            int absRem = Math.abs(rem);
            // Compares twice the remainder with the divisor without multiplying, so it cannot
            // overflow. For example, p=7 and q=2 give absRem 1 and 1-(2-1)=0, a tie.
            int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
            if (cmpRemToHalfDivisor == 0) {
              increment = mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN & (div & 1) != 0;
            } else {
              increment = cmpRemToHalfDivisor > 0;
            }
            break;
          default:
            throw new AssertionError();
        }

        return increment ? div + signum : div;
      }
    }
  }

  private static class Partition<T> extends AbstractList<List<T>> {
    final List<T> list;
    final int size;

    Partition(List<T> list, int size) {
      this.list = list;
      this.size = size;
    }

    @Override
    public List<T> get(int index) {
      // For example, 10 items with page size 4 give pages [0,4), [4,8) and [8,10). size() is
      // divide(10,4,CEILING), which truncates to 2, has remainder 2 and rounds up to 3.
      int start = index * this.size;
      int end = Math.min(start + this.size, this.list.size());
      return this.list.subList(start, end);
    }

    @Override
    public int size() {
      return divide(this.list.size(), this.size, RoundingMode.CEILING);
    }

    @Override
    public boolean isEmpty() {
      return this.list.isEmpty();
    }
  }
}
