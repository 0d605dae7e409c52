/**
 * Turns keypad presses into text the multi-tap way: pressing the same digit key again cycles the
 * pending last character through that key's letters. A different key, key code -4, or a
 * getDisplayText call after three idle seconds commits the pending character. inputMode 10 takes
 * letters from keys 2-9, mode 12 also takes digits (keys 0 and 1 type them, and one tap past a
 * key's letters gives its digit), and mode 11 takes digits only. cursor holds the committed
 * length, so a pending character makes the text one longer than cursor. handleKey returns 1 for a
 * delete on empty text, 2 for keys -5 or -6 with text present, and 0 otherwise.
 */
public final class MultiTapInput {

    private StringBuffer text;
    private int maxLength;
    /**
     * Last key that appended or cycled; a repeated press cycles only if it matches this.
     */
    private int lastKey;
    /**
     * Tap k of a key shows its first letter plus (k - 1) mod maxTap.
     */
    private int repeatCount;
    private char lastChar;
    private int inputMode;
    private int cursor;
    private long lastKeyTime;

    public MultiTapInput(String text, int maxLength, int mode) {
        this.text = new StringBuffer(text);
        this.maxLength = maxLength;
        this.inputMode = mode;
        this.repeatCount = 0;
        this.lastChar = ' ';
        // The initial text counts as committed, so the first press appends.
        this.cursor = text.length();
    }

    public final int getCursor() {
        return cursor;
    }

    /**
     * Moves only onto the current length and within 0..maxLength-1. Example: text "AB", cursor 1
     * and maxLength 5 gives cursor 2; with maxLength 2 the cursor stays at 1, so a full field
     * keeps its last letter cycling.
     */
    private void moveCursor(int n) {
        if ((cursor + n >= 0) && (cursor + n <= maxLength - 1) && getLength() == cursor + n) {
            cursor += n;
            resetTimer();
        }
    }

    private void resetTimer() {
        lastKeyTime = System.currentTimeMillis();
    }

    /**
     * Acts only when exactly one character is pending. lastKeyTime starts at 0, but a new field
     * has nothing pending, so nothing moves before a key is pressed.
     */
    private boolean autoAdvance() {
        if ((System.currentTimeMillis() - lastKeyTime >= 3000L && getLength() == getCursor() + 1)) {
            resetTimer();
            moveCursor(1);
            return true;
        }
        return false;
    }

    public final String getDisplayText() {
        StringBuffer displayString = new StringBuffer(text.toString());
        
        if (displayString.length() > 0) {
            displayString.setCharAt(0, Character.toUpperCase(text.charAt(0)));
        }
        
        autoAdvance();
        return displayString.toString();
    }


    public final int getLength() {
        return text.length();
    }

    public final int handleKey(final int keyCode) {
        char uc;
        // -1 when the text is empty.
        int n = text.length() - 1;
        switch (keyCode) {
            case -7:
            case -8:
                // Delete last char from text when pressing delete/clear key
                if (n < 0) {
                    return 1;
                } else {
                    text.setLength(n);
                    lastKey = keyCode;
                    repeatCount = 0;
                    // Moves back only if cursor sat past the removed character. "BD" with cursor 2
                    // becomes "B" with cursor 1; with cursor 1 it stays at 1, so the next key
                    // appends.
                    moveCursor(-1);
                }
                break;
            case -5:
            case -6:
                if (n >= 0) {
                    return 2;
                }
                break;
            case -4:
                moveCursor(1);
                if (n >= 0) {
                    lastKey = keyCode;
                    repeatCount = 0;
                }
                break;
            default:
                if (((inputMode == 10) && (keyCode >= '2') && (keyCode <= '9'))
                        || ((inputMode == 12) && (keyCode >= '0') && (keyCode <= '9'))) {
                    // Letters on the key; 0 marks keys 0 and 1, which type their digit directly.
                    int maxTap = 3;

                    int c = 'A';
                    resetTimer();
                    switch (keyCode) {
                        case '0':
                            c = '0';
                            maxTap = 0;
                            break;
                        case '1':
                            c = '1';
                            maxTap = 0;
                            break;
                        case '2':
                            c = 'A';
                            break;
                        case '3':
                            c = 'D';
                            break;
                        case '4':
                            c = 'G';
                            break;
                        case '5':
                            c = 'J';
                            break;
                        case '6':
                            c = 'M';
                            break;
                        case '7':
                            c = 'P';
                            maxTap = 4;
                            break;
                        case '8':
                            c = 'T';
                            break;
                        case '9':
                            c = 'W';
                            maxTap = 4;
                            break;
                    }
                    if (lastChar != c) {
                        repeatCount = 0;
                    }
                    lastChar = (char) c;
                    repeatCount++;
                    if (text.length() == getCursor()) {
                        text.append((char) c);
                        lastKey = keyCode;
                        repeatCount = 1;
                    } else if ((inputMode == 12) && (maxTap == 0)) {
                        // Append field.
                        if (text.length() < maxLength) {
                            // Commits any pending letter so the digit becomes its own character;
                            // this branch also keeps maxTap 0 out of the modulo below.
                            if (text.length() != 0 && text.length() != getCursor()) {
                                moveCursor(1);
                            }
                            text.append((char) c);
                            lastKey = keyCode;
                            repeatCount = 0;
                        }
                    } else if ((n >= 0) && (lastKey == keyCode)) {
                        uc = 0;

                        if (inputMode == 10)
                        {
                            // Key 2 in mode 10 (maxTap 3): taps 1 to 4 give A, B, C, A.
                            uc = (char) (c + (repeatCount - 1) % maxTap);
                        } else if (inputMode == 12) {
                            // Key 7 in mode 12 gives P, Q, R, S, 7, then P again, because
                            // repeatCount restarts.
                            if (repeatCount - 1 == maxTap) {
                                uc = (char) keyCode;
                                repeatCount = 0;
                            } else {
                                uc = (char) (c + (repeatCount - 1) % maxTap);
                            }
                        }
                        // Replace last char with repeated char for the key.
                        text.setCharAt(n, uc);
                    } else {
                        // Another key while a letter is pending: commit it, then append the new
                        // key's first letter if there is room.
                        if (text.length() < maxLength) {
                            if (text.length() != 0) {
                                moveCursor(1);
                            }
                            text.append((char) c);
                            lastKey = keyCode;
                        }
                    }
                } else if ((inputMode == 11) && ((keyCode >= '0') && (keyCode <= '9'))) {
                    // Numeric input.
                    if (text.length() < maxLength) {
                        // Digits never cycle, so each press commits the previous digit.
                        if (text.length() != 0) {
                            moveCursor(1);
                        }
                        text.append((char) keyCode);
                    }
                }
                break;
        }
        return 0;
    }
}
