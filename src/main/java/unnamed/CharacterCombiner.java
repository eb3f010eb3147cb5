/*
 * Combines dead-key accents with the next typed character through KeyCharacterMap, keeping at most
 * one pending accent between calls.
 */
package unnamed;

import android.view.KeyCharacterMap;

/** Keeps a pending dead-key accent and combines it with the next character. Never returns null. */
public class CharacterCombiner {
    private int pendingAccent;

    public Character applyCombiningCharacter(int unicodeChar) {
        if ((unicodeChar & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int accent = unicodeChar & KeyCharacterMap.COMBINING_ACCENT_MASK;
            // A second accent in a row is merged with the pending one; if they have no combined
            // form, getDeadChar gives 0 and the pending accent is cleared.
            pendingAccent = pendingAccent == 0 ? accent : KeyCharacterMap.getDeadChar(pendingAccent, accent);
            // The bare accent character is returned so the caller can show it.
            return (char) accent;
        }
        char result = (char) unicodeChar;
        if (pendingAccent != 0) {
            int combined = KeyCharacterMap.getDeadChar(pendingAccent, unicodeChar);
            // getDeadChar gives 0 when the pair has no combined form; the plain character is then
            // returned and the accent is dropped.
            if (combined > 0) {
                result = (char) combined;
            }
            pendingAccent = 0;
        }
        return result;
    }
}
