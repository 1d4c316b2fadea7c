// Stand-in for input-mask's helper.Mask (com.redmadrobot:input-mask-android, not served here).
// Formats as the app writes them: inside [] each character is one slot, 0 a digit, A a letter,
// _ a letter or digit (9, a, - the optional ones); inside {} characters are fixed and kept in the
// extracted value; characters outside brackets are shown but not extracted.
package com.redmadrobot.inputmask.helper;

import com.redmadrobot.inputmask.model.CaretString;

import java.util.ArrayList;
import java.util.List;

public class Mask {
    private static final int VALUE = 0, FIXED = 1, FREE = 2;

    private final List<int[]> slots = new ArrayList<>(); // {kind, char}

    /**
     * Any format is accepted here: an unclosed bracket runs to the end of the format, and a
     * character inside [] other than 0, 9, A, a, _ or - matches only itself. input-mask instead
     * rejects such formats with a format error.
     */
    public Mask(String format) {
        char block = 0;
        for (char c : format.toCharArray()) {
            if (block == 0 && (c == '[' || c == '{')) block = c;
            else if ((block == '[' && c == ']') || (block == '{' && c == '}')) block = 0;
            else slots.add(new int[]{block == '[' ? VALUE : block == '{' ? FIXED : FREE, c});
        }
    }

    public Result apply(CaretString text, boolean autocomplete) {
        String input = text.getString();
        StringBuilder formatted = new StringBuilder(), extracted = new StringBuilder();
        int si = 0, ti = 0, consumed = 0, caret = -1;
        while (si < slots.size() && ti < input.length()) {
            if (caret < 0 && ti >= text.getCaretPosition()) caret = formatted.length();
            int kind = slots.get(si)[0];
            char s = (char) slots.get(si)[1], c = input.charAt(ti);
            if (kind == VALUE) {
                if (accepts(s, c)) {
                    formatted.append(c);
                    extracted.append(c);
                    ti++;
                    si++;
                    consumed++;
                } else if (optional(s)) {
                    si++;
                } else {
                    ti++;
                }
            } else {
                formatted.append(s);
                if (kind == FIXED) extracted.append(s);
                if (c == s) {
                    ti++;
                    consumed++;
                }
                si++;
            }
        }
        if (autocomplete && caret < 0) {
            while (si < slots.size() && slots.get(si)[0] != VALUE) {
                formatted.append((char) slots.get(si)[1]);
                if (slots.get(si)[0] == FIXED) extracted.append((char) slots.get(si)[1]);
                si++;
            }
        }
        boolean complete = true;
        for (int i = si; i < slots.size(); i++) {
            if (slots.get(i)[0] == VALUE && !optional((char) slots.get(i)[1])) complete = false;
        }
        if (caret < 0) caret = formatted.length();
        return new Result(new CaretString(formatted.toString(), caret), extracted.toString(), consumed, complete);
    }

    private static boolean optional(char slot) {
        return slot == '9' || slot == 'a' || slot == '-';
    }

    private static boolean accepts(char slot, char c) {
        switch (slot) {
            case '0': case '9': return Character.isDigit(c);
            case 'A': case 'a': return Character.isLetter(c);
            case '_': case '-': return Character.isLetterOrDigit(c);
            default: return c == slot;
        }
    }

    public static class Result {
        private final CaretString formattedText;
        private final String extractedValue;
        private final int affinity;
        private final boolean complete;

        Result(CaretString formattedText, String extractedValue, int affinity, boolean complete) {
            this.formattedText = formattedText;
            this.extractedValue = extractedValue;
            this.affinity = affinity;
            this.complete = complete;
        }

        public CaretString getFormattedText() {
            return formattedText;
        }

        public String getExtractedValue() {
            return extractedValue;
        }

        /** How many characters of the input the mask took. */
        public int getAffinity() {
            return affinity;
        }

        public boolean getComplete() {
            return complete;
        }
    }
}
