/*
 * Marks only a null word as filtered; every non-null string passes.
 */
package t2;

/** Which words WordTrie leaves out of a trie: a null entry has no characters to add. */
public final class WordFilter {
    public static boolean isFiltered(String word) {
        return word == null;
    }
}
