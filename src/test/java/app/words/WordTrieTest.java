/*
 * Checks that WordTrie.buildTrie fills a nested map keyed by characters, with a Boolean under "ED"
 * that marks whether the path so far ends a word.
 */
package app.words;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class WordTrieTest {
    @Test
    public void wordsSharingAPrefixShareNodesAndMarkTheirEnds() {
        Map<Object, Object> trie = new HashMap<>();
        // The null word adds no key, so the top level holds only the 'a' branch.
        WordTrie.buildTrie(new HashSet<>(Arrays.asList("ab", "abc", null)), trie);
        Map<?, ?> a = (Map<?, ?>) trie.get('a');
        Map<?, ?> b = (Map<?, ?>) a.get('b');
        assertEquals(Boolean.FALSE, a.get("ED"));
        assertEquals(Boolean.TRUE, b.get("ED"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) b.get('c')).get("ED"));
        assertEquals(1, trie.size());
    }
}
