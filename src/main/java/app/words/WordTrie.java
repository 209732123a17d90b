/*
 * Builds a character trie of nested maps from a set of words, skipping each word for which
 * WordFilter.isFiltered returns true. Subclasses expose the trie map and the word set.
 */
package app.words;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import t2.WordFilter;
import u2.ConfigBase;

public abstract class WordTrie {
    // Each character becomes a nested map; the "ED" entry marks whether a word ends at that node.
    public static void buildTrie(HashSet hashSet, Map map) {
        int ignored = ConfigBase.value;
        // An empty set returns at once and leaves the map untouched.
        if (!(!hashSet.isEmpty())) {
            return;
        }
        for (String str : (HashSet<String>) hashSet) {
            if (WordFilter.isFiltered(str)) {
                continue;
            }
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            Map node = map;
            for (int index = 0; index < length; index++) {
                char c = charArray[index];
                // Keys are boxed Characters, so they never collide with the String key "ED".
                Object child = node.get(c);

                // An existing child is reused so shared prefixes share nodes; a new node starts
                // with ED false.
                if ((child == null) ^ true) {
                    node = (Map) child;
                } else {
                    HashMap hashMap = new HashMap(8, 0.75f);
                    hashMap.put("ED", Boolean.FALSE);
                    node.put(c, hashMap);
                    node = hashMap;
                }
                // Inserting "abc" and then "ab" sets ED true on the existing 'b' node as well; an
                // empty word adds nothing.
                if (index == length - 1) {
                    node.put("ED", Boolean.TRUE);
                }
            }
        }
    }

    public abstract HashMap getTrieMap();

    public abstract HashSet getWordSet();
}
