/*
 * Splits a comma list into trimmed ids, keeping their order; for example " a, ,b " gives [a, b].
 */
package collection;

import java.util.ArrayList;
import java.util.List;

/** Splits a menu id argument into button ids: one id, or several separated by commas. */
public final class IdParser {
   private IdParser() {
   }

   public static List<String> parse(String ids) {
      List<String> result = new ArrayList<>();
      // An empty string yields an empty list, because its only part trims to nothing and is
      // skipped.
      for (String part : ids.split(",")) {
         String id = part.trim();
         if (!id.isEmpty()) {
            result.add(id);
         }
      }
      return result;
   }
}
